package core;

import camerahost.CameraStandIn;

/**
 * Runs the scanner's capture on an open camera; stop() closes it.
 */
public final class CameraCaptureController {
    public final CameraStandIn camera;

    public CameraCaptureController(CameraStandIn camera) {
        this.camera = camera;
    }

    public final void stop() {
        camera.close();
    }
}
