package agoo;

import els.connection.ElsManager;
import els.connection.ElsSession;

import logging.AgooLogger;

import message.PushMessage;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import store.MessageStore;

/**
 * Reports a message's status to the push server; a reported message is marked in the log.
 */
public final class NotifyReporter {
    public static final AgooLogger LOG = new AgooLogger("NotifyReporter");
    public static MessageStore store;

    public static void report(PushMessage message) {
        ElsSession session = ElsManager.INSTANCE.getHolder().getSession();
        // Without a connection the message stays in the log for a later report.
        if (session == null) {
            LOG.warn("ELS connection not found, report later: " + message.messageId);
            return;
        }
        try {
            JSONObject payload = new JSONObject();
            payload.put("cmd", "report");
            payload.put("messageId", message.messageId);
            payload.put("type", message.type);
            payload.put("channel", message.channel);
            payload.put("fromCache", message.fromCache);
            session.sendAndAwait(session.newMessage(5, payload.toString().getBytes(StandardCharsets.UTF_8)));
            if (store != null) {
                store.setReported(message.messageId);
            }
        } catch (Exception e) {
            LOG.error("report failed: " + e.getMessage());
        }
    }
}
