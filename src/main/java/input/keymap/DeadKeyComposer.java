package input.keymap;

import app.connect.StatusCodeSource;

import android.content.Context;
import android.view.KeyCharacterMap;

// Composes dead keys with following characters.
public final class DeadKeyComposer implements StatusCodeSource {
    // If the input state is not currently waiting on a dead key, the deadKey is zero.
    public int deadKey;

    public DeadKeyComposer(int initialValue) {
        deadKey = initialValue;
    }

    /**
     * A dead key is stored, or combined with a pending one, and returned as itself. The next
     * ordinary code point is merged with the pending key when a combination exists, and the
     * pending state is then cleared.
     */
    public Character compose(int codePoint) {
        // The high bit marks a dead key.
        boolean isDeadKey = (codePoint & KeyCharacterMap.COMBINING_ACCENT) != 0;
        if (isDeadKey) {
            codePoint = codePoint & KeyCharacterMap.COMBINING_ACCENT_MASK;

            if (deadKey != 0) {
                // Two dead keys in a row combine; a result of 0 drops the pending state.
                deadKey = KeyCharacterMap.getDeadChar(deadKey, codePoint);
            } else {
                deadKey = codePoint;
            }

            return (char) codePoint;
        }

        if (deadKey != 0) {
            int combinedKey = KeyCharacterMap.getDeadChar(deadKey, codePoint);
            // getDeadChar yields 0 when no combination exists, so the plain character passes
            // through unchanged.
            if (combinedKey > 0) codePoint = combinedKey;
            deadKey = 0;

            return (char) codePoint;
        }

        // The char cast truncates code points above 0xFFFF.
        return (char) codePoint;
    }

    @Override
    public int getStatus(Context context, String targetService) {
        return this.deadKey;
    }

    @Override
    public int getStatusWithFlag(Context context, String targetService, boolean flag) {
        return 0;
    }

    public DeadKeyComposer() {
        deadKey = 0;
    }
}
