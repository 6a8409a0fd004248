/*
 * Checks DeadKeyComposer. A code with the `COMBINING_ACCENT` flag is returned as its accent
 * character and held as the pending dead key. The next character is combined with it, and the
 * pending key is cleared either way.
 */
package input.keymap;

import static org.junit.Assert.*;

import android.view.KeyCharacterMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeadKeyComposerTest {

    @Test
    public void composesDeadKeyWithNextCharacter() {
        DeadKeyComposer composer = new DeadKeyComposer();
        assertEquals(Character.valueOf('\u00b4'), composer.compose(KeyCharacterMap.COMBINING_ACCENT | 0x00B4));
        assertEquals(0x00B4, composer.getStatus(null, "s"));
        assertEquals(Character.valueOf('\u00e9'), composer.compose('e'));
        // After composing, `deadKey` returns to 0, so the accent applies to one character only.
        assertEquals(0, composer.deadKey);
        composer.compose(KeyCharacterMap.COMBINING_ACCENT | 0x00B4);
        // The acute accent has no combination with 'q', so 'q' comes back unchanged. The repeat
        // shows the accent was consumed and not kept for later.
        assertEquals(Character.valueOf('q'), composer.compose('q'));
        assertEquals(Character.valueOf('q'), composer.compose('q'));
    }
}
