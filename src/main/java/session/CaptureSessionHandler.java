package session;

/**
 * Keeps the last capture session error and the request it failed, for the session reset.
 */
public final class CaptureSessionHandler {
    public CaptureRequest failedRequest;
    public CaptureSessionError lastError;

    public final void onError(CaptureRequest request, CaptureSessionError error) {
        this.failedRequest = request;
        this.lastError = error;
    }
}
