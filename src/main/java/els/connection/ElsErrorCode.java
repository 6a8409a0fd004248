package els.connection;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * ELS 错误码
 *
 * 用于 Java 层抛出异常时标识具体错误类型
 */
public enum ElsErrorCode {
    /** 连接已关闭 */
    CONNECTION_ALREADY_CLOSED,
    /** 连接已存在（重复连接） */
    CONNECTION_ALREADY_EXISTED,
    /** 连接不存在 */
    CONNECTION_NOT_EXISTED,
    /** 连接创建失败 */
    CONNECTION_CREATION_FAILED,
    /** 读超时 */
    READ_TIMEOUT,
    /** 写超时 */
    WRITE_TIMEOUT,
    /** 内部错误 */
    INTERNAL_ERROR;

    /**
     * The entry list follows declaration order. ElsSession raises CONNECTION_ALREADY_CLOSED and
     * INTERNAL_ERROR through ElsException.
     */
    private static final EnumEntries<ElsErrorCode> $ENTRIES = EnumEntriesKt.enumEntries(
            values()
    );
}
