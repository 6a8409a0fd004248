package notification;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ids of the push notifications shown, and the messages grouped under them.
 */
public final class NotificationRegistry {
    public static final ArrayList notificationIds = new ArrayList();
    public static final ConcurrentHashMap groupedMessages = new ConcurrentHashMap();
    private static final NotificationRegistry instance = new NotificationRegistry();

    public static NotificationRegistry getInstance() {
        return instance;
    }
}
