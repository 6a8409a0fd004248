package session;

/**
 * Why a capture session failed.
 */
public enum CaptureSessionError {
    SESSION_ERROR_SURFACE_NEEDS_RESET
}
