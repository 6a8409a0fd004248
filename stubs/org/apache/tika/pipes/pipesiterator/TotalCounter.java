package org.apache.tika.pipes.pipesiterator;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

// Tika stand-in: counts the files under a directory that a pipes run will process.
public final class TotalCounter {
    public final Path root;
    private volatile long totalCount = -1;

    public TotalCounter(Path root) {
        this.root = root;
    }

    public void startTotalCount() {
        try (Stream<Path> files = Files.walk(root)) {
            totalCount = files.filter(Files::isRegularFile).count();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // -1 until the count has finished.
    public long getTotalCount() {
        return totalCount;
    }
}
