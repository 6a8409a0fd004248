/*
 * Checked exception for ELS connection failures. It carries an ElsErrorCode beside the message and
 * can also take a cause.
 */
package els.connection;

import org.jetbrains.annotations.NotNull;

/**
 * ELS 连接相关异常
 */
public final class ElsException extends Exception {
    public static final int defaultCode = 0;
    @NotNull
    public final ElsErrorCode errorCode;

    public ElsException(@NotNull ElsErrorCode errorCode, @NotNull String message) {
        super(message);
        this.errorCode = errorCode;
    }

    @Override
    public final String toString() {
        // The output shows the error code and message but not the cause.
        return "ElsException(errorCode=" + errorCode + ", message=" + getMessage() + ")";
    }

    public ElsException(@NotNull ElsErrorCode errorCode, String message, Exception cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
