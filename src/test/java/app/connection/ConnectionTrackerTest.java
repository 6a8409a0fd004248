/*
 * Exercises ConnectionTracker against Robolectric's shadow application. A bind is recorded and
 * then an unbind is recorded. A second unbind, whose system call throws IllegalArgumentException,
 * must not propagate. A bind to a package flagged as stopped returns false.
 */
package app.connection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import serviceconnection.ServiceConnectionCallback;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTrackerTest {

    /**
     * No-op callback, since the test only checks what the tracker hands to the shadow context and
     * never waits for a connection event.
     */
    private final ServiceConnectionCallback callback = new ServiceConnectionCallback() {
        public void onServiceConnected(ComponentName name, IBinder service) { }
        public void onServiceDisconnected(ComponentName name) { }
    };

    @Test
    public void bindsUnbindsAndSkipsStoppedPackages() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectionTracker tracker = new ConnectionTracker();
        Intent intent = new Intent().setComponent(new ComponentName(app.getPackageName(), "x.Service"));
        // Runnable::run executes on the calling thread, so the bind completes inline before the
        // bound-connection count is read.
        assertTrue(tracker.bindService(app, "t", intent, callback, Runnable::run));
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        tracker.unbind(app, callback);
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        // From here the shadow throws on unbind, and the next call passes only if the tracker
        // absorbs that exception.
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        tracker.unbind(app, callback);

        PackageInfo stopped = new PackageInfo();
        stopped.packageName = "stopped.pkg";
        stopped.applicationInfo = new ApplicationInfo();
        stopped.applicationInfo.packageName = "stopped.pkg";
        // FLAG_STOPPED on the installed package should make the tracker refuse the bind below,
        // which is expected to return false even with a null executor.
        stopped.applicationInfo.flags = ApplicationInfo.FLAG_STOPPED;
        shadowOf(app.getPackageManager()).installPackage(stopped);
        assertFalse(tracker.bindService(app, "t", new Intent().setComponent(new ComponentName("stopped.pkg", "S")), callback, null));
    }
}
