/*
 * Provides one static logger tagged ELS, plus a loggingEnabled flag that starts as false.
 */
package els.connection;

import java.util.concurrent.atomic.AtomicBoolean;

import logging.AgooLogger;

import org.jetbrains.annotations.NotNull;

/**
 * ELS 连接日志
 */
public abstract class ElsLogHolder {
    public static final AtomicBoolean loggingEnabled = new AtomicBoolean(false);
    @NotNull public static final AgooLogger logger = new AgooLogger("ELS");
}
