package els.connection;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * ELS 连接关闭原因
 *
 * 与 UniElsCloseReason 一一对应，供 Java 层使用
 */
public enum ConnectionCloseReason {
    /** 客户端主动关闭 */
    CLOSED_BY_USER,
    /** 服务端踢人（设备 ID 重复） */
    KICKED_OUT,
    /** 无效设备 ID，需重新生成 */
    INVALID_DEVICE_ID,
    /** 黑名单设备 ID */
    BLACK_DEVICE_ID;

    /**
     * The entry list is built once from values(), so it follows declaration order. Reordering the
     * constants changes that order.
     */
    private static final EnumEntries<ConnectionCloseReason> $ENTRIES = EnumEntriesKt.enumEntries(
            values()
    );
}
