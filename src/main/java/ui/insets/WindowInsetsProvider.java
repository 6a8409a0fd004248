/*
 * Reads the current window insets from the WindowManager's current window metrics and wraps them
 * as WindowInsetsCompat. getCurrentWindowMetrics requires API 30, so callers must run on Android R
 * or later.
 */
package ui.insets;

import android.content.Context;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsProvider {
    public static final WindowInsetsProvider INSTANCE = new WindowInsetsProvider();

    public final WindowInsetsCompat getWindowInsets(Context context) {
        WindowInsets windowInsets = context.getSystemService(WindowManager.class).getCurrentWindowMetrics().getWindowInsets();
        return WindowInsetsCompat.toWindowInsetsCompat(windowInsets, null);
    }
}
