package channel;

import engine.FlutterEngine;

// Flutter engine stand-in: a method channel by name.
public final class MethodChannel {
    public final FlutterEngine engine;
    public final String name;

    public MethodChannel(FlutterEngine engine, String name) {
        this.engine = engine;
        this.name = name;
    }

    public final void setMethodCallHandler(MethodCallHandler handler) {
        engine.registerHandler(name, handler);
    }

    // Sends a call to the Dart side; the stand-in records it and never answers.
    public final void call(String method, Object arguments, MethodChannelResult result) {
        engine.sent(name).add(new Object[]{method, arguments});
    }
}
