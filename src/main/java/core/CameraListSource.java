package core;

import java.util.List;

/**
 * The latest camera list, or the error that stopped its refresh.
 */
public final class CameraListSource {
    public final Object cameraManager;
    public List cameras;
    public CameraListError error;

    public CameraListSource(Object cameraManager) {
        this.cameraManager = cameraManager;
    }

    public final void publish(List cameras, CameraListError error) {
        this.cameras = cameras;
        this.error = error;
    }
}
