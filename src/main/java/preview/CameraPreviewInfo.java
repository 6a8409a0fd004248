/*
 * Immutable value holding what a started scanner reports about its preview: texture, size,
 * orientations, torch state and cameras.
 */
package preview;

/**
 * What a started scanner tells the Dart side about its preview.
 */
public final class CameraPreviewInfo {
    public final long textureId;
    public final double width;
    public final double height;
    public final int naturalDeviceOrientation;
    public final boolean handlesCropAndRotation;
    public final int sensorOrientation;
    public final int currentTorchState;
    public final int numberOfCameras;
    public final int cameraDirection;

    /**
     * Copies each argument into the field of the same name, with no checks or conversion, so the
     * caller must pass them in this order.
     */
    public CameraPreviewInfo(long textureId, double width, double height, int naturalDeviceOrientation, boolean handlesCropAndRotation,
            int sensorOrientation, int currentTorchState, int numberOfCameras, int cameraDirection) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
        this.naturalDeviceOrientation = naturalDeviceOrientation;
        this.handlesCropAndRotation = handlesCropAndRotation;
        this.sensorOrientation = sensorOrientation;
        this.currentTorchState = currentTorchState;
        this.numberOfCameras = numberOfCameras;
        this.cameraDirection = cameraDirection;
    }
}
