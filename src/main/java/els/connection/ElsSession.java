/*
 * Wraps one native connection together with the AgooChannel it serves, a concurrent map of
 * business handlers, a connected flag that the callbacks check, and a coroutine scope for their
 * replies. Message IDs and sends run as coroutines through runBlocking, so newMessage and
 * sendAndAwait block the calling thread until the native side answers.
 */
package els.connection;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.EmptyCoroutineContext;

import app.core.ElsExceptionMapper;

import agoo.AgooChannel;

import org.jetbrains.annotations.NotNull;

import uniffi.els.UniElsConnection;
import uniffi.els.UniElsException;

/**
 * ELS 会话核心类
 *
 * 管理单个 ELS 连接
 *
 * 负责：
 * - 持有 UniFFI 底层连接对象（[UniElsConnection]）
 * - 发送消息并等待响应（[sendAndAwait]）
 * - 保存业务消息处理器（[bizHandlers]）
 * - 追踪连接状态（[connected]）
 */
public final class ElsSession {
    @NotNull
    public final UniElsConnection connection;
    @NotNull
    public final AgooChannel client;
    /**
     * Keys are business IDs as unsigned ints from 0 to 255, and ElsMsgCallback looks them up by
     * that value.
     */
    @NotNull
    public final ConcurrentHashMap bizHandlers = new ConcurrentHashMap();
    /**
     * Starts as true. Once it is cleared, the callbacks ignore events and sendAndAwait fails with
     * CONNECTION_ALREADY_CLOSED.
     */
    @NotNull
    public final AtomicBoolean connected = new AtomicBoolean(true);

    // ===== 协程作用域 =====
    /**
     * 协程作用域，用于异步调度消息处理
     *
     * Dispatchers.IO：IO 密集型操作
     */
    @NotNull
    public final CoroutineScope scope;

    public ElsSession(@NotNull UniElsConnection connection, @NotNull ElsConnectionConfig config, @NotNull AgooChannel client) {
        this.connection = connection;
        this.client = client;
        // The SupervisorJob keeps one failing child coroutine from cancelling its siblings or the
        // scope.
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
    }

    @NotNull
    public final ElsMessage newMessage(int bizId, byte[] data) {
        // The numeric result of NewMessageCoroutine becomes the message ID, and the calling thread
        // blocks while it runs.
        int messageId = ((Number) Coroutines.runBlocking(EmptyCoroutineContext.INSTANCE, new NewMessageCoroutine(this, null))).intValue();
        return new ElsMessage(data, bizId, messageId);
    }

    @NotNull
    public final byte[] sendAndAwait(@NotNull ElsMessage message) throws ElsException {
        // This check comes before any native call, so a closed session fails immediately.
        if (!this.connected.get()) {
            throw new ElsException(ElsErrorCode.CONNECTION_ALREADY_CLOSED, "Connection is closed");
        } else {
            try {
                // UniElsException is rethrown undeclared from the coroutine; this keeps the catch clause legal
                if (false) {
                    throw (UniElsException) null;
                }
                SendAndAwaitCoroutine sendBlock = new SendAndAwaitCoroutine(this, message, null);
                byte[] reply = (byte[]) Coroutines.runBlocking(EmptyCoroutineContext.INSTANCE, sendBlock);

                // A null result is turned into an INTERNAL_ERROR instead of being returned.
                if (reply == null) {
                    throw new ElsException(ElsErrorCode.INTERNAL_ERROR, "Failed to get reply from server");
                } else {
                    return reply;
                }
            } catch (UniElsException e) {
                // Native errors are converted by ElsExceptionMapper, and its result is what gets
                // thrown.
                throw ElsExceptionMapper.map(e);
            }
        }
    }
}
