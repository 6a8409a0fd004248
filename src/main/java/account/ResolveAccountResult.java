/*
 * Pairs the status of an account resolution with the accessor binder that came with it; both are
 * set once.
 */
package account;

import android.os.IBinder;

import status.ConnectionStatus;

public final class ResolveAccountResult {
    public final ConnectionStatus status;
    public final IBinder accessorBinder;

    public ResolveAccountResult(ConnectionStatus status, IBinder accessorBinder) {
        this.status = status;
        this.accessorBinder = accessorBinder;
    }
}
