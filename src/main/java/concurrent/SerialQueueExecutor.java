package concurrent;

import java.util.ArrayDeque;

// Tasks queued here run one at a time when DispatchRunnable kind 5 drains the queue.
public final class SerialQueueExecutor {
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public QueueState state = QueueState.IDLE;
    public long runCount;
}
