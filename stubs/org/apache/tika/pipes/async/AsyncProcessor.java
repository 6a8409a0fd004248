package org.apache.tika.pipes.async;

import org.apache.tika.pipes.pipesiterator.TotalCounter;

// Tika stand-in: a() runs the total count of a pipes run and keeps it for progress reports.
public final class AsyncProcessor {
    public volatile long totalCount = -1;

    public static void a(AsyncProcessor processor, TotalCounter counter) {
        counter.startTotalCount();
        processor.totalCount = counter.getTotalCount();
    }
}
