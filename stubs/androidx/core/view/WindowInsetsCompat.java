package androidx.core.view;

import android.view.View;
import android.view.WindowInsets;

// Stand-in for androidx.core's WindowInsetsCompat: wraps platform insets (the view is unused).
public final class WindowInsetsCompat {
    private final WindowInsets insets;

    private WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets, View view) {
        return new WindowInsetsCompat(insets);
    }

    public WindowInsets toWindowInsets() {
        return insets;
    }
}
