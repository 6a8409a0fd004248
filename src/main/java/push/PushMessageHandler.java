package push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import logging.AgooLogger;

import push.callback.ResultCallback;

import store.MessageStore;

/**
 * Takes the push data out of an intent opened from a push (a thirdpush link), and hands the parsed
 * message to the listeners and the app's push receiver.
 */
public final class PushMessageHandler {
    public static final AgooLogger LOG = new AgooLogger("PushMessageHandler");
    public final CopyOnWriteArrayList<ResultCallback> listeners = new CopyOnWriteArrayList<>();
    public Context context;
    public String source;

    /**
     * The link agoo://<package>/thirdpush?body=<message json> carries the message; other intents
     * give null and an empty source.
     */
    public static String extractPayload(PushMessageHandler handler, Intent intent) {
        handler.source = null;
        Uri data = intent.getData();
        if (data == null || !"agoo".equals(data.getScheme()) || !"/thirdpush".equals(data.getPath())
                || !handler.context.getPackageName().equals(data.getHost())) {
            return null;
        }
        handler.source = "thirdpush";
        return data.getQueryParameter("body");
    }

    public static void notifyMessage(PushMessageHandler handler, Intent intent) {
        HashMap extras = (HashMap) intent.getSerializableExtra("ext");
        for (ResultCallback listener : handler.listeners) {
            listener.onResult(extras);
        }
    }

    /**
     * The opening is logged for report (type 2), then the message is broadcast to the receiver.
     */
    public static void forwardMessage(PushMessageHandler handler, Intent intent) {
        new MessageStore(handler.context).addLog(intent.getStringExtra("messageId"), "2",
                intent.getStringExtra("body"), handler.source, intent.getStringExtra("extData"));
        handler.context.sendBroadcast(intent);
    }
}
