package application;

import android.content.Context;

/**
 * The application context the ELS callbacks register with.
 */
public final class AppContext {
    public static volatile Context context;
}
