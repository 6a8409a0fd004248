/*
 * Checks that `WindowInsetsProvider.INSTANCE` gives a wrapper that unwraps to platform
 * WindowInsets for a launched activity. Also checks that `ThreadState.getEntries` lists the enum
 * constants in the same order as `values()`.
 */
package ui.insets;

import static org.junit.Assert.*;

import android.app.Activity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import thread.state.ThreadState;

@RunWith(RobolectricTestRunner.class)
public class WindowInsetsProviderTest {
    @Test
    public void insetsAndThreadStatesAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNotNull(WindowInsetsProvider.INSTANCE.getWindowInsets(activity).toWindowInsets());
        assertEquals(Arrays.asList(ThreadState.values()), ThreadState.getEntries());
    }
}
