package common;

import font.FontCallback;

/**
 * A pending font request; the callback is cleared when the request no longer wants the result.
 */
public final class FontRequestHolder {
    public FontCallback callback;

    public FontRequestHolder(FontCallback callback) {
        this.callback = callback;
    }
}
