package org.apache.tika.utils;

import java.util.concurrent.ConcurrentHashMap;

// Tika stand-in: registered processes; a() is the shutdown hook that ends them.
public final class ProcessUtils {
    public static final ConcurrentHashMap<String, Process> PROCESS_MAP = new ConcurrentHashMap<>();

    public static void a() {
        PROCESS_MAP.values().forEach(Process::destroyForcibly);
    }
}
