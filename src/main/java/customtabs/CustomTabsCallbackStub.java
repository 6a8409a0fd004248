/*
 * Turns a binder into a `CustomTabsCallback`, using a local object when the binder belongs to this
 * process and a proxy around the remote binder otherwise.
 */
package customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class CustomTabsCallbackStub extends Binder implements CustomTabsCallback {
    public static CustomTabsCallback asInterface(IBinder obj) {
        // A null binder gives a null callback instead of a proxy with nothing to call.
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(CustomTabsCallback.DESCRIPTOR);
        // `queryLocalInterface` returns an object only for a binder in the same process, so in
        // that case calls skip the proxy.
        if (iin != null && iin instanceof CustomTabsCallback) {
            return (CustomTabsCallback) iin;
        }
        // For any other binder, a new proxy wraps it on each call; nothing is cached.
        CustomTabsCallbackProxy proxy = new CustomTabsCallbackProxy();
        proxy.remote = obj;
        return proxy;
    }
}
