/*
 * Checks the binder lookup in `CustomTabsCallbackStub.asInterface`. A binder carrying a local
 * interface under `DESCRIPTOR` is returned as itself. A plain Binder is wrapped in a
 * CustomTabsCallbackProxy around that same binder. Null gives null.
 */
package customtabs;

import static org.junit.Assert.*;

import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomTabsCallbackStubTest {

    @Test
    public void asInterfaceAnswersLocalProxyOrNull() {
        CustomTabsCallbackStub local = new CustomTabsCallbackStub() {
            { attachInterface(this, DESCRIPTOR); }
            public android.os.IBinder asBinder() { return this; }
        };
        assertSame(local, CustomTabsCallbackStub.asInterface(local));
        Binder remote = new Binder();
        CustomTabsCallback proxy = CustomTabsCallbackStub.asInterface(remote);
        assertTrue(proxy instanceof CustomTabsCallbackProxy);
        assertSame(remote, proxy.asBinder());
        assertNull(CustomTabsCallbackStub.asInterface(null));
        assertEquals("android.support.customtabs.ICustomTabsCallback", CustomTabsCallback.DESCRIPTOR);
    }
}
