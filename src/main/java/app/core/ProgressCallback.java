package app.core;

import kotlin.jvm.functions.Function3;

// Waits on a progress future for owner (MultiTaskRunnable kind 0).
public final class ProgressCallback {
    public final ProgressTracker owner;
    public final Object request;
    public final Object options;
    public final Function3 listener;
    public Throwable failure;

    public ProgressCallback(ProgressTracker owner, Object request, Object options, Function3 listener) {
        this.owner = owner;
        this.request = request;
        this.options = options;
        this.listener = listener;
    }

    // A failed progress is kept and the tracker freed for the next request.
    public void onFailure(Throwable throwable) {
        this.failure = throwable;
        owner.busy.set(false);
    }
}
