package engine;

import channel.MethodCall;
import channel.MethodCallHandler;
import channel.MethodChannelResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Flutter engine stand-in: registerHandler(channel, h); invoke(channel, method, args) calls h as Dart would and returns the Answer; sent(channel) lists {method, args} the app sent.
public final class FlutterEngine {
    public final Map<String, MethodCallHandler> handlers = new HashMap<>();
    public final Map<String, List<Object[]>> sentCalls = new HashMap<>();

    public final void registerHandler(String channel, MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    public final List<Object[]> sent(String channel) {
        return sentCalls.computeIfAbsent(channel, k -> new ArrayList<>());
    }

    // A channel with no handler answers not implemented, as Flutter does.
    public final Answer invoke(String channel, String method, Object arguments) {
        Answer answer = new Answer();
        MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            answer.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), answer);
        }
        return answer;
    }

    // The recorded reply: status is null until answered, then "success", "error" or "notImplemented".
    public static final class Answer implements MethodChannelResult {
        public String status;
        public Object value;
        public String message;
        public Object details;

        @Override
        public void success(Object result) {
            status = "success";
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            status = "error";
            value = code;
            this.message = message;
            this.details = details;
        }

        @Override
        public void notImplemented() {
            status = "notImplemented";
        }

        @Override
        public String toString() {
            return status == null ? "(no answer yet)" : status + (status.equals("notImplemented") ? "" : " " + value + (message != null ? " " + message : ""));
        }
    }
}
