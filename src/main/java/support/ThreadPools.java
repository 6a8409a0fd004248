package support;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background executor for work kept off the main thread.
 */
public final class ThreadPools {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
