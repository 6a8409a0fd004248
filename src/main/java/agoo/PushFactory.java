package agoo;

import android.content.Context;

import logging.AgooLogger;

import store.MessageStore;

/**
 * Builds the agoo service's parts: the report log and the reporter that empties it.
 */
public final class PushFactory {
    public static final AgooLogger LOG = new AgooLogger("PushFactory");
    public MessageStore messageStore;
    public NotifyReporter notifyManager;

    public static PushFactory create(Context context) {
        PushFactory factory = new PushFactory();
        factory.messageStore = new MessageStore(context);
        factory.notifyManager = new NotifyReporter();
        NotifyReporter.store = factory.messageStore;
        return factory;
    }
}
