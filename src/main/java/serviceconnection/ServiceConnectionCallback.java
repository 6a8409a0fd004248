/*
 * Project-level alias of the platform service connection callback, with no added methods.
 */
package serviceconnection;

import android.content.ServiceConnection;

public interface ServiceConnectionCallback extends ServiceConnection {
}
