/*
 * Handles business messages that the native layer pushes for one session. A message is processed
 * only while the session is connected and a handler is registered for its business ID. Its bytes
 * go through AgooChannel to produce a reply. Depending on the mode, a coroutine on the session
 * scope then sends that reply or an ack, and the callback does not wait for it.
 */
package els.connection;

import java.nio.charset.StandardCharsets;

import agoo.AgooChannel;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.jetbrains.annotations.NotNull;

import uniffi.els.UniBizMode;
import uniffi.els.UniMsgCallback;

/**
 * 业务消息接收回调
 *
 * 由 Rust 层回调
 * 根据 bizId 检查是否有对应的 handler，并根据消息模式自动响应服务器（fire-and-forget）
 */
public final class ElsMsgCallback implements UniMsgCallback {
    @NotNull
    public final ElsSession session;

    public ElsMsgCallback(@NotNull ElsSession session) {
        this.session = session;
    }

    /**
     * 收到业务消息回调
     *
     * 处理流程：
     * 1. 检查连接状态：连接已关闭则忽略
     * 2. 检查是否有注册的 handler：避免无处理器时仍响应服务器
     * 3. 处理消息，生成 reply（空消息或处理失败时为空回复）
     * 4. 根据 bizMode 采取不同的响应动作：
     *    - NEED_ANSWER：回复响应
     *    - NEED_ACK：回执
     *    - 其他：不响应
     */
    @Override
    public final void onBizMessageReceived_xw3xhF8(
            int messageId,
            byte bizId,
            @NotNull byte[] data,
            @NotNull UniBizMode bizMode) {

        if (!session.connected.get()) {
            return;
        }

        // 将 bizId 从 byte 转换为 int（处理有符号到无符号转换）
        int bizIdInt = bizId & 0xFF;

        // The handler map is keyed by the unsigned ID, so byte -56 masks to 200. Only the presence
        // of an entry is checked here.
        if (session.bizHandlers.get(bizIdInt) == null) {
            return;
        }

        AgooChannel.logger.info("Received biz message: bizId=" + bizIdInt + ", dataLength=" + data.length);

        byte[] reply;

        try {
            if (data.length == 0) {
                AgooChannel.logger.warn("Received empty message");
                // An empty payload skips processing but still yields a reply, so a NEED_ANSWER
                // sender still gets an answer.
                reply = AgooChannel.emptyReply();
            } else {
                AgooChannel.logger
                        .info("Message content: " + new String(data, StandardCharsets.UTF_8));
                // onPayload is called first, then processPayload builds the reply bytes from the
                // same data.
                AgooChannel.onPayload(data);
                reply = AgooChannel.processPayload(data);
            }
        } catch (Exception e) {
            AgooChannel.logger.error("Failed to process biz message: " + e.getMessage());
            // A processing failure falls back to the empty reply instead of propagating to the
            // native caller.
            reply = AgooChannel.emptyReply();
        }

        switch (bizMode) {
            case NEED_ANSWER:
                // The signed byte bizId, not the masked int, is passed to the reply coroutine.
                // launch returns at once, and a failure there does not cancel the other coroutines
                // in the session scope.
                BuildersKt.launch(session.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NeedAnswerCoroutine(session, bizId, reply, messageId, null));
                break;
            case NEED_ACK:
                BuildersKt.launch(session.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NeedAckCoroutine(session, bizId, messageId, null));
                break;
            default:
                break;
        }
    }
}
