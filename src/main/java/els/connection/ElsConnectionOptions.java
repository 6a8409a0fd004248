/*
 * Optional connection settings, compared by value: a log level that falls back to INFO, and a
 * connect timeout that the constructor sets.
 */
package els.connection;

import org.jetbrains.annotations.NotNull;

/**
 * ELS 连接可选配置
 *
 * @property logLevel 日志级别，默认 [ElsLogLevel.INFO]
 * @property connectTimeout 连接超时时间，固定为 5
 */
public final class ElsConnectionOptions {
    @NotNull
    public final ElsLogLevel logLevel;
    public final int connectTimeout;

    static {
        new ElsConnectionOptions(null, 3);
    }

    // mask 第 0 位为 1 时使用默认日志级别
    public ElsConnectionOptions(ElsLogLevel logLevel, int mask) {
        // Bit 0 of mask selects the default. A mask of 1 or 3 forces INFO whatever level was
        // passed, while a mask of 0 keeps the given level.
        if ((mask & 1) != 0) {
            logLevel = ElsLogLevel.INFO;
        }
        this.logLevel = logLevel;
        this.connectTimeout = 5;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ElsConnectionOptions)) return false;
        ElsConnectionOptions that = (ElsConnectionOptions) obj;
        // Enum constants are singletons, so == compares the levels correctly.
        return logLevel == that.logLevel && connectTimeout == that.connectTimeout;
    }

    @Override
    public final int hashCode() {
        int result = logLevel.hashCode();
        result = 31 * result + Integer.hashCode(connectTimeout);
        return result;
    }

    @Override
    public final String toString() {
        return "ElsConnectionOptions(logLevel=" + logLevel + ", connectTimeout=" + connectTimeout + ")";
    }
}
