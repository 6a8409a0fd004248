/*
 * Holds the binder of an accessor in another process and hands it back from asBinder; the
 * descriptor and version are fixed at construction.
 */
package account;

import android.os.IBinder;

// Accessor living in another process, reached through its binder.
public final class AccountAccessorProxy implements AccountAccessor {
    public final IBinder remote;
    public final String descriptor;
    public final int version;

    public AccountAccessorProxy(IBinder remote, String descriptor, int version) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.version = version;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
