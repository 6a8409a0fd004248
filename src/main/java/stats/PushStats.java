package stats;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counters of the push service.
 */
public final class PushStats {
    public static final AtomicInteger serviceStarts = new AtomicInteger();
}
