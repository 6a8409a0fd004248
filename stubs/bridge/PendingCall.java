package bridge;

import channel.MethodChannelResult;

import engine.FlutterEngine;

import s3.m_2;

// Flutter engine stand-in: a method channel by name (also named pending.PendingCall).
public final class PendingCall {
    public final FlutterEngine engine;
    public final String name;

    public PendingCall(FlutterEngine engine, String name) {
        this.engine = engine;
        this.name = name;
    }

    public final void setMethodCallHandler(m_2 handler) {
        engine.registerHandler(name, handler);
    }

    // Sends a call to the Dart side; the stand-in records it and never answers.
    public final void call(String method, Object arguments, MethodChannelResult result) {
        engine.sent(name).add(new Object[]{method, arguments});
    }
}
