/*
 * Binds and unbinds services through a supplied callback, and refuses a bind when the target
 * component's package is flagged as stopped. For the bind itself it uses an executor-based path on
 * Android Q and later when an executor is given, and the plain context bind otherwise.
 */
package app.connection;

import serviceconnection.ServiceConnectionCallback;

import appcontext.AppContextHolder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

import bindcompat.BindCompat;

public final class ConnectionTracker {
    public static volatile ConnectionTracker instance;
    public static final Object lock = new Object();

    /**
     * Returns false without binding only when the intent names a component whose installed package
     * carries FLAG_STOPPED. Otherwise it returns whatever the chosen bind call reports.
     */
    public boolean bindService(Context context, String str, Intent intent, ServiceConnectionCallback serviceConnectionCallback, Executor executor) {
        ComponentName componentName = intent.getComponent();
        if (componentName != null) {
            String packageName = componentName.getPackageName();
            // A package that cannot be found is not treated as stopped, so the bind still goes
            // ahead.
            try {
                if ((AppContextHolder.get(context).context.getPackageManager().getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && executor != null ? BindCompat.bindService(context, intent, executor, serviceConnectionCallback) : context.bindService(intent, serviceConnectionCallback, 4225);
    }

    /**
     * Exceptions from unbindService, such as the one thrown for a callback that is not currently
     * bound, are swallowed, so the caller never sees them.
     */
    public void unbind(Context context, ServiceConnectionCallback serviceConnectionCallback) {
        try {
            context.unbindService(serviceConnectionCallback);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
        }
    }
}
