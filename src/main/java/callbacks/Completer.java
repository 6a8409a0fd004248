package callbacks;

// Completes the future it was handed out with; only the first call wins.
public interface Completer {
    boolean set(Object value);

    boolean setException(Throwable throwable);
}
