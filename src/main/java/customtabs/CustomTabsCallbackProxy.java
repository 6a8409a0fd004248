package customtabs;

import android.os.IBinder;

// A callback living in another process, reached through its binder.
public final class CustomTabsCallbackProxy implements CustomTabsCallback {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
