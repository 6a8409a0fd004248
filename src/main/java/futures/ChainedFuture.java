package futures;

import listen.PendingResult;

// Completes with the result of pending once that is done (MultiTaskRunnable kind 1).
public final class ChainedFuture extends CompleterFuture {
    public volatile PendingResult pending;

    public ChainedFuture(PendingResult pending) {
        this.pending = pending;
    }
}
