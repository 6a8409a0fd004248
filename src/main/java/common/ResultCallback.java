package common;

// A callback posted to a handler that can be withdrawn once (DispatchRunnable kind 4).
public final class ResultCallback {
    public final Object handler;
    public final Object pendingTask;

    public ResultCallback(Object handler, Object pendingTask) {
        this.handler = handler;
        this.pendingTask = pendingTask;
    }
}
