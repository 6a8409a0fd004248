/*
 * Forwards log lines from the native layer to the shared ELS logger at the matching level.
 */
package els.connection;

import uniffi.els.UniLogCallback;
import uniffi.els.UniLogLevel;

import org.jetbrains.annotations.NotNull;

/**
 * Rust 层日志回调
 *
 * 将 Rust 层日志按级别转发到 ELS 日志
 */
public final class ElsLogCallback implements UniLogCallback {
    @Override
    public final void onLog(@NotNull UniLogLevel level, @NotNull String tag, @NotNull String message) {
        // Any throwable is swallowed here, so a failure while logging never reaches the native
        // caller.
        try {
            // The tag is put in brackets before the text, so tag net with message up gives [net]
            // up.
            String msg = "[" + tag + "] " + message;
            switch (level) {
                case DEBUG: ElsLogHolder.logger.debug(msg); break;
                case INFO:  ElsLogHolder.logger.info(msg); break;
                case WARN:  ElsLogHolder.logger.warn(msg); break;
                case ERROR: ElsLogHolder.logger.error(msg); break;
                // Any level other than the four listed is dropped without output.
                default: break;
            }
        } catch (Throwable ignored) {
            // 忽略日志输出异常
        }
    }
}
