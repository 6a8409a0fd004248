/*
 * Records the scanner's current zoom factor, why it was set and when, and reports how long ago the
 * last change was. setZoom updates all three under one lock and then runs its optional follow-up
 * outside the lock.
 */
package scanner;

import android.os.SystemClock;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

// Zooms the scanner camera in and back to 1 after settings.resetThreshold ms (DispatchRunnable kind 13); state 2 is running.
public final class AutoZoomController {
    public static final Logger LOG = Logger.getLogger("AutoZoomController");

    public static final class Settings {
        public long resetThreshold = 3000L;
    }

    public final Object lock = new Object();
    public final AtomicBoolean released = new AtomicBoolean();
    public final Settings settings = new Settings();
    public int state;
    public Future resetFuture;
    public float zoom = 1.0F;
    public ZoomReason reason;
    /**
     * Set at construction, so elapsedSinceZoom counts from creation until the first setZoom.
     */
    private long zoomTime = SystemClock.elapsedRealtime();

    public long elapsedSinceZoom() {
        // elapsedRealtime is monotonic, so wall-clock changes do not affect this span.
        return SystemClock.elapsedRealtime() - zoomTime;
    }

    public void setZoom(float zoom, ZoomReason reason, Runnable onSet) {
        synchronized (lock) {
            this.zoom = zoom;
            this.reason = reason;
            zoomTime = SystemClock.elapsedRealtime();
        }
        // The follow-up runs after the lock is released, so it may call back into this controller
        // without blocking itself.
        if (onSet != null) {
            onSet.run();
        }
    }
}
