package els.connection;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * ELS 日志级别
 */
public enum ElsLogLevel {
    /** 调试日志：输出所有日志 */
    DEBUG(0),
    /** 信息日志：输出 INFO 及以上级别的日志（默认） */
    INFO(1),
    /** 警告日志：仅输出 WARN 及以上级别的日志 */
    WARN(2),
    /** 错误日志：仅输出 ERROR 日志 */
    ERROR(3),
    /** 关闭日志：不输出任何日志 */
    NONE(4);

    private static final EnumEntries<ElsLogLevel> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int level;

    /**
     * The numbers 0–4 are what getLevel hands to the native connection builder. Higher values log
     * less, and NONE(4) logs nothing.
     */
    ElsLogLevel(int level) {
        this.level = level;
    }

    public final int getLevel() {
        return level;
    }
}
