package ui.insets;

import android.content.Context;
import android.view.WindowInsets;
import android.view.WindowManager;

import l0.W_2;

public final class WindowInsetsProvider {
    public static final WindowInsetsProvider INSTANCE = new WindowInsetsProvider();

    /**
     * Needs API 30+, where getCurrentWindowMetrics exists.
     */
    public final W_2 getWindowInsets(Context context) {
        WindowInsets windowInsets = context.getSystemService(WindowManager.class).getCurrentWindowMetrics().getWindowInsets();
        return W_2.c(null, windowInsets);
    }
}
