/*
 * Wraps the system CameraManager so that listing camera ids throws the checked CameraAccessError
 * in place of CameraAccessException, and keeps the original exception as the cause.
 */
package access;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

/**
 * The system camera manager, with its access failures as CameraAccessError.
 */
public final class CameraManagerWrapper {
    public final CameraManager cameraManager;

    public CameraManagerWrapper(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public final String[] getCameraIdList() throws CameraAccessError {
        try {
            return cameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            // The original CameraAccessException stays reachable through getCause.
            throw new CameraAccessError(e);
        }
    }
}
