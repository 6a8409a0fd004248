package bindcompat;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.Executor;

public final class BindCompat {
    // API 29+: callbacks arrive on executor; same flags as the plain bind.
    public static boolean bindService(Context context, Intent intent, Executor executor, ServiceConnection connection) {
        return context.bindService(intent, 4225, executor, connection);
    }
}
