/*
 * Holds one notification channel of high importance under a fixed id and looks that id up in a
 * notification manager. defaultChannel returns null until prepare has run. getChannel reads what
 * the manager has registered, not the static field.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The app's notification channel for human messages (API 26+).
 */
public final class NotificationChannelApi {
    public static final String CHANNEL_ID = "aps_human_messages";
    public static NotificationChannel channel;

    public static void prepare() {
        // A second prepare keeps the first channel rather than making another.
        if (channel == null) {
            channel = new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_HIGH);
        }
    }

    public static NotificationChannel defaultChannel() {
        return channel;
    }

    public static NotificationChannel getChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel(CHANNEL_ID);
    }
}
