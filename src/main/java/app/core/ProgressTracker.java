package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function3;

// Tracks the progress of one request at a time; busy while a request runs.
public final class ProgressTracker {
    public final Object lock = new Object();
    public final AtomicBoolean busy = new AtomicBoolean();
    public float value;
    public boolean complete;

    // Called under lock after value changes; reset starts over.
    public void update(boolean reset) {
        if (reset) {
            value = 0F;
        }
        complete = value >= 1.0F;
    }

    // Hands the reached progress to the request's listener.
    public void apply(Object request, Object options, Float progress, Function3 listener) {
        listener.invoke(request, options, progress);
    }
}
