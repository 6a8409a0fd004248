package serial;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import app.core.MultiTaskRunnable;

// Runs submitted work one piece at a time, in order (MultiTaskRunnable default kind).
public final class SerialTask {
    public final AtomicReference<Thread> runningThread = new AtomicReference<>();
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private boolean running;

    public void submit(Executor executor, Runnable work) {
        synchronized (queue) {
            // Any kind outside 0-10 is the serial run.
            queue.add(() -> executor.execute(new MultiTaskRunnable(this, work, 11)));
        }
        next();
    }

    // Called when a piece of work ends; starts the next one.
    public void finish() {
        synchronized (queue) {
            running = false;
        }
        next();
    }

    private void next() {
        Runnable start;
        synchronized (queue) {
            if (running || queue.isEmpty()) {
                return;
            }
            running = true;
            start = queue.poll();
        }
        start.run();
    }
}
