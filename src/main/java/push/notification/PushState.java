/*
 * Holds push state shared through static fields: a main-thread handler, the push client and
 * channel, the device id, a pending tap payload, and a flag that prevents overlapping
 * registrations.
 */
package push.notification;

import channel.MethodChannel;

import android.os.Handler;
import android.os.Looper;

import push.service.CloudPushServiceImpl;

public abstract class PushState {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static CloudPushServiceImpl pushClient;
    public static MethodChannel pushChannel;
    public static boolean registering;
    public static String deviceId;
    public static Object tapPayload;
}
