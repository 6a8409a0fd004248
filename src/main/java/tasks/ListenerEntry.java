package tasks;

// A listener of a task; calls to it hold lock (MultiTaskRunnable kinds 4, 5).
public final class ListenerEntry {
    public final Object lock = new Object();
    public Object listener;

    public ListenerEntry(Object listener) {
        this.listener = listener;
    }
}
