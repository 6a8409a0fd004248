package org.apache.tika.parser;

import java.util.concurrent.ConcurrentHashMap;

// Tika stand-in: the external-process parser's active processes; a() is its shutdown hook.
public abstract class AbstractExternalProcessParser {
    public static final ConcurrentHashMap<String, Process> ACTIVE_PROCESSES = new ConcurrentHashMap<>();

    public static void a() {
        ACTIVE_PROCESSES.forEach((id, process) -> process.destroyForcibly());
    }
}
