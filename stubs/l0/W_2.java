package l0;

import android.view.View;
import android.view.WindowInsets;

// Stand-in for androidx.core's WindowInsetsCompat: c wraps platform insets (the view is unused).
public final class W_2 {
    public final WindowInsets a;

    private W_2(WindowInsets insets) {
        this.a = insets;
    }

    public static W_2 c(View view, WindowInsets insets) {
        return new W_2(insets);
    }
}
