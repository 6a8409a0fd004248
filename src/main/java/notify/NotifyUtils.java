/*
 * Reports whether the app may post notifications, as the text "true" or "false".
 */
package notify;

import android.app.NotificationManager;
import android.content.Context;

import logging.AgooLogger;

public final class NotifyUtils {
    public static final AgooLogger logger = new AgooLogger("NotifyUtils");

    // "true"/"false" as sent in the register request
    public static String isNotificationEnabled(Context context) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A missing manager counts as enabled and gives "true".
            return String.valueOf(manager == null || manager.areNotificationsEnabled());
        } catch (Exception e) {
            logger.warn("isNotificationEnabled", e);
            // Any failure while asking is logged and answered as "true", the same as a missing
            // manager.
            return "true";
        }
    }
}
