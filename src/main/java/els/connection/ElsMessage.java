/*
 * Value object for one ELS message, compared by message ID, business ID and byte content.
 */
package els.connection;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

/**
 * ELS 消息类
 *
 * 表示一条可发送的 ELS 消息
 *
 * @property bizId 业务 ID（0~255）
 * @property data 消息体数据（原始字节数组）
 * @property messageId 消息 ID（由连接分配）
 */
public final class ElsMessage {
    public final int bizId;
    @NotNull
    public final byte[] data;
    public final int messageId;

    public ElsMessage(@NotNull byte[] data, int bizId, int messageId) {
        this.bizId = bizId;
        // The caller's array is kept as it is, so later writes to that array change this message
        // and its hash.
        this.data = data;
        this.messageId = messageId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ElsMessage)) return false;
        ElsMessage that = (ElsMessage) obj;
        // Arrays.equals compares contents, so two distinct arrays that hold the same bytes still
        // give equal messages.
        return messageId == that.messageId && bizId == that.bizId && Arrays.equals(data, that.data);
    }

    @Override
    public final int hashCode() {
        int result = messageId;
        result = 31 * result + bizId;
        result = 31 * result + java.util.Arrays.hashCode(data);
        return result;
    }

    @Override
    public final String toString() {
        // Only the payload length is printed, never the bytes themselves.
        return "ElsMessage(messageId=" + messageId + ", bizId=" + bizId + ", dataSize=" + data.length + ")";
    }
}
