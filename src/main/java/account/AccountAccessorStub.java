package account;

import android.os.Binder;
import android.os.IBinder;

// In-process accessor: registered under the accessor descriptor so queryLocalInterface finds it.
public abstract class AccountAccessorStub extends Binder implements AccountAccessor {
    public AccountAccessorStub() {
        attachInterface(this, "com.google.android.gms.common.internal.IAccountAccessor");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
