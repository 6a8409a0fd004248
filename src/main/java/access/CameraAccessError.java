package access;

/**
 * The camera service could not be reached.
 */
public final class CameraAccessError extends Exception {
    public CameraAccessError(Throwable cause) {
        super(cause);
    }
}
