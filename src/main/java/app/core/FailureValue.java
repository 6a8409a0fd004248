package app.core;

// The stored state of a future that failed.
public final class FailureValue {
    public final Throwable cause;

    public FailureValue(Throwable cause) {
        this.cause = cause;
    }
}
