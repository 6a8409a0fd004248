package concurrent;

import java.util.concurrent.atomic.AtomicReference;

// Runs its callback at most once; clearing callbackRef cancels it.
public final class CancellableTask implements Runnable {
    public final AtomicReference<Runnable> callbackRef;

    public CancellableTask(Runnable callback) {
        this.callbackRef = new AtomicReference<>(callback);
    }

    @Override
    public void run() {
        Runnable callback = callbackRef.getAndSet(null);
        if (callback != null) {
            callback.run();
        }
    }
}
