package font;

import android.graphics.Typeface;

/**
 * Told when a requested typeface is ready (also named ui.FontCallback). onLoaded hands the
 * typeface on to onFontRetrieved.
 */
public interface FontCallback {
    void onFontRetrieved(Typeface typeface);

    default void onLoaded(Typeface typeface) {
        onFontRetrieved(typeface);
    }
}
