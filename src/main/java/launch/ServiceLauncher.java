package launch;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the named push service with the given intent.
 */
public final class ServiceLauncher {

    public static void start(Context context, Intent intent, String serviceName) {
        intent.setClassName(context.getPackageName(), serviceName);
        context.startService(intent);
    }
}
