package channel;

// Flutter engine stand-in: the reply to one method-channel call.
public interface MethodChannelResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
