/*
 * Interface that reports an integer status for a target service, with a flagged variant.
 */
package app.connect;

import android.content.Context;

public interface StatusCodeSource {

    int getStatus(Context context, String targetService);

    int getStatusWithFlag(Context context, String targetService, boolean flag);
}
