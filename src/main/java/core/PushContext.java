package core;

import android.content.Context;

/**
 * The process-wide push context, set by CloudPushServiceHelper.
 */
public final class PushContext {
    public static Context context;
    public static PushContext instance;
}
