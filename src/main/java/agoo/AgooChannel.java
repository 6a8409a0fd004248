package agoo;

import android.content.Context;

import application.AppContext;

import core.ResultCallback;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.AgooLogger;

import pushparse.MessageParser;

/**
 * The AGOO push channel over ELS: its registration state, and the handler of the push biz messages.
 */
public final class AgooChannel {
    public static final AgooLogger logger = new AgooLogger("AgooChannel");
    public static final int PUSH_BIZ_ID = 1;
    public static final AgooChannel instance = new AgooChannel();
    public volatile ChannelState state = ChannelState.UNINITIALIZED;
    public final AtomicBoolean registering = new AtomicBoolean(false);
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    // Token reports waiting for registration, by token type
    public final ConcurrentHashMap<String, TokenRequest> pendingRequests = new ConcurrentHashMap<>();
    public volatile ResultCallback initCallback;

    public static byte[] emptyReply() {
        return new byte[0];
    }

    // A pushed message ({id, title, content, ext}) goes to the app's push receiver.
    public static void onPayload(byte[] data) throws Exception {
        Context context = AppContext.context;
        if (context != null) {
            context.sendBroadcast(MessageParser.parse(context, new String(data, StandardCharsets.UTF_8), "agoo"));
        }
    }

    public static byte[] processPayload(byte[] data) {
        return "{\"resultCode\":\"success\"}".getBytes(StandardCharsets.UTF_8);
    }
}
