package tasks;

// A cancel listener of a task; calls to it hold lock (DispatchRunnable kind 16).
public final class CancelDispatcher {
    public final Object lock = new Object();
    public Object listener;

    public CancelDispatcher(Object listener) {
        this.listener = listener;
    }
}
