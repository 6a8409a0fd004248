/*
 * Receives connection state events from the native layer for one ElsSession and updates that
 * session's AgooChannel. Every handler returns at once while session.connected is false. A connect
 * event starts AGOO device registration on a new thread, or, when no application context exists,
 * resets the channel and reports CONTEXT_UNAVAILABLE. A disconnect only clears the registering
 * flag. A close maps the native reason, closes the manager's client, resets the channel to
 * UNINITIALIZED and reports any abnormal close through the pending init callback.
 */
package els.connection;

import core.ResultCallback;

import android.content.Context;

import app.core.UtdidHelper;

import app.scanner.CallbackRunner;

import application.AppContext;

import agoo.AgooChannel;
import agoo.ChannelState;

import results.ElsResultCodes;

import logging.AgooLogger;

import results.RegisterResult;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

import uniffi.els.UniElsCloseReason;
import uniffi.els.UniEventCallback;

/**
 * ELS 连接事件回调
 *
 * 由 Rust 层回调，通知连接状态变化
 *
 * 连接建立 → 启动 AGOO 注册
 * 连接关闭 → 置 UNINITIALIZED，必要时回调失败结果
 */
public final class ElsEventCallback implements UniEventCallback {
    @NotNull
    public final ElsSession session;

    public ElsEventCallback(@NotNull ElsSession session) {
        this.session = session;
    }

    /**
     * 连接建立成功，启动 AGOO 注册
     */
    @Override
    public final void onConnected() {
        // Events that arrive after the session is marked disconnected are dropped, so a closed
        // session cannot start registration again.
        if (!session.connected.get()) {
            return;
        }
        AgooChannel client = session.client;
        AgooLogger logger = AgooChannel.logger;

        logger.info("ELS connection established, starting AGOO device registration...");
        Context ctx = AppContext.context;
        // Without a context, registration cannot start. The channel is reset as if closed and the
        // init callback is told once, then the field is cleared even if it was already null.
        if (ctx == null) {
            logger.error("Context is null, cannot register AGOO device");
            client.state = ChannelState.UNINITIALIZED;
            client.registering.set(false);
            ResultCallback cb = client.initCallback;
            if (cb != null) {
                RegisterResult failed = ElsResultCodes.CONTEXT_UNAVAILABLE;
                cb.onError(failed.code(), failed.message());
            }
            client.initCallback = null;
            return;
        }

        // Registration runs off the callback thread, on a new Thread that executes CallbackRunner
        // with the channel and context.
        new Thread(new CallbackRunner(client, ctx, 3)).start();
    }

    /** 正在连接中 */
    @Override
    public final void onConnecting() {
        if (!session.connected.get()) {
            return;
        }
        AgooChannel.logger.info("ELS connection connecting...");
    }

    /**
     * 连接断开
     */
    @Override
    public final void onDisconnected(@NotNull String reason) {
        if (!session.connected.get()) {
            return;
        }
        AgooChannel client = session.client;
        AgooChannel.logger.warn("ELS connection disconnected: " + reason);

        // A disconnect leaves the state and the init callback untouched and clears only the
        // in-progress registration flag.
        client.registering.set(false);
    }

    /**
     * 连接关闭
     */
    @Override
    public final void onClosed(@NotNull UniElsCloseReason reason) {
        if (!session.connected.get()) {
            return;
        }
        ConnectionCloseReason closeReason;
        // Maps each native reason to the Java enum. For example, USER becomes CLOSED_BY_USER and
        // BLACK_LIST_DEVICE_ID becomes BLACK_DEVICE_ID.
        switch (reason) {
            case USER:
                closeReason = ConnectionCloseReason.CLOSED_BY_USER;
                break;
            case KICKED_OUT:
                closeReason = ConnectionCloseReason.KICKED_OUT;
                break;
            case INVALID_DEVICE_ID:
                closeReason = ConnectionCloseReason.INVALID_DEVICE_ID;
                break;
            case BLACK_LIST_DEVICE_ID:
                closeReason = ConnectionCloseReason.BLACK_DEVICE_ID;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // The manager's client is closed before the channel flags and state are reset.
        ElsManager.INSTANCE.client().close();

        AgooChannel client = session.client;
        AgooLogger logger = AgooChannel.logger;
        logger.info("ELS connection closed: " + closeReason);
        client.registering.set(false);
        client.state = ChannelState.UNINITIALIZED;

        // 仅异常关闭时需要回调失败结果
        RegisterResult failure;
        // CLOSED_BY_USER leaves failure null, so a user close never reports an error. The other
        // three reasons each map to a result code.
        switch (closeReason) {
            case CLOSED_BY_USER:
                logger.info("Connection closed by user");
                failure = null;
                break;
            case INVALID_DEVICE_ID: {
                logger.warn("InvalidDeviceId received, regenerating utdid locally...");
                Context ctx = AppContext.context;
                if (ctx != null) {
                    // Regeneration is attempted only when a context exists, but INVALID_DEVICE_ID
                    // is reported in either case.
                    if (UtdidHelper.regenerate(ctx)) {
                        logger.info("Utdid regenerated, will take effect on next cold start");
                    } else {
                        logger.error("Failed to regenerate utdid");
                    }
                }
                failure = ElsResultCodes.INVALID_DEVICE_ID;
                break;
            }
            case KICKED_OUT:
                logger.warn("Duplicated device ID, kicked out");
                failure = ElsResultCodes.DEVICE_KICKED_OUT;
                break;
            case BLACK_DEVICE_ID:
                logger.warn("Device ID is blacklisted");
                failure = ElsResultCodes.DEVICE_BLACKLISTED;
                break;
            default:
                failure = null;
                break;
        }
        if (failure != null) {
            // The callback is cleared only after it has been invoked, so an init callback receives
            // at most one failure from this path.
            ResultCallback cb = client.initCallback;
            if (cb != null) {
                cb.onError(failure.code(), failure.message());
                client.initCallback = null;
            }
        }
    }
}
