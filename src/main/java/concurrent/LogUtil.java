/*
 * Sends an error message and its throwable to the Android log under the given tag.
 */
package concurrent;

import android.util.Log;

public final class LogUtil {
    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
