package channel;

// Flutter engine stand-in: the app-side handler of a method channel.
public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodChannelResult result);
}
