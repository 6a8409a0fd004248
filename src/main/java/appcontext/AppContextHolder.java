/*
 * Caches one holder for the latest application context and replaces it when another context is
 * asked for; contexts are compared by identity.
 */
package appcontext;

import android.content.Context;

// Holds the application context of whatever context it is asked with.
public final class AppContextHolder {
    private static volatile AppContextHolder instance;
    public final Context context;

    private AppContextHolder(Context context) {
        this.context = context;
    }

    public static AppContextHolder get(Context context) {
        Context app = context.getApplicationContext();
        AppContextHolder holder = instance;
        if (holder == null || holder.context != app) {
            // When getApplicationContext returns null, the given context is kept; such a holder
            // never matches null, so each of those calls builds a new holder.
            holder = new AppContextHolder(app == null ? context : app);
            instance = holder;
        }
        return holder;
    }
}
