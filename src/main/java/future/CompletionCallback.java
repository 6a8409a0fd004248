package future;

import java.util.concurrent.CompletableFuture;

/**
 * Completes or fails the future a caller waits on.
 */
public final class CompletionCallback {
    public final CompletableFuture<Object> future = new CompletableFuture<>();

    public final void complete(Object value) {
        future.complete(value);
    }

    public final void fail(Throwable error) {
        future.completeExceptionally(error);
    }
}
