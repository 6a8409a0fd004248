package session;

import android.view.Surface;

import java.util.List;

/**
 * A capture request and the surfaces it draws into.
 */
public final class CaptureRequest {
    public final List<Surface> surfaces;

    public CaptureRequest(List<Surface> surfaces) {
        this.surfaces = surfaces;
    }
}
