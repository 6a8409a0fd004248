package core;

import access.CameraAccessError;

/**
 * The camera list could not be read.
 */
public final class CameraListError extends Exception {
    public CameraListError(CameraAccessError cause) {
        super(cause);
    }
}
