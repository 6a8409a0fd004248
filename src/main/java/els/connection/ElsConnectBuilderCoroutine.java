/*
 * Builds the native ELS connection as a two-argument suspend lambda. invoke makes a fresh instance
 * through create and runs invokeSuspend on it. invokeSuspend rethrows a failed resume result, then
 * passes the config fields, both tokens, device brand and model, the numeric log level and the
 * timeout to UniElsConnection.Companion.buildConnection__Nb5tCc. Whatever that call returns
 * becomes the coroutine's result.
 */
package els.connection;

import android.os.Build;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import uniffi.els.UniElsConnection;

/**
 * Keeps the four inputs in final fields so that create can copy them into each new instance.
 */
public final class ElsConnectBuilderCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    @NotNull
    public final ElsConnectionConfig config;
    @NotNull
    public final String sessionToken;
    @NotNull
    public final String pushToken;
    @NotNull
    public final ElsConnectionOptions options;

    public ElsConnectBuilderCoroutine(@NotNull ElsConnectionConfig config, @NotNull String sessionToken, @NotNull String pushToken, @NotNull ElsConnectionOptions options, @Nullable Continuation completion) {
        super(2, completion);
        this.config = config;
        this.sessionToken = sessionToken;
        this.pushToken = pushToken;
        this.options = options;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        try {
            // A failed result passed in on resume is thrown here, before any native call is made.
            ResultKt.throwOnFailure(result);
            ElsConnectionConfig config = this.config;
            ElsConnectionOptions options = this.options;
            // Build.BRAND and Build.MODEL come from the running device. The log level is sent as
            // its integer, so INFO goes out as 1.
            return UniElsConnection.Companion.buildConnection__Nb5tCc(
                    config.host,
                    config.appKey,
                    false,
                    config.deviceId,
                    config.appVersion,
                    config.bundleId,
                    this.sessionToken,
                    this.pushToken,
                    config.appSecret,
                    Build.BRAND,
                    Build.MODEL,
                    options.logLevel.getLevel(),
                    options.connectTimeout,
                    "1.0.0");
        } catch (Throwable t) {
            // sneakyThrow throws by itself, so the same throwable leaves unchanged. The throw
            // keyword is there only because the compiler needs a statement that ends the block.
            throw sneakyThrow(t);
        }
    }

    // 不声明地重新抛出原生调用的受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no ClassCastException occurs and any Throwable
        // passes through unchanged.
        throw (T) thrown;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> completion) {
        // The value argument is ignored, and only the completion differs between the copy and this
        // instance.
        return (Continuation) new ElsConnectBuilderCoroutine(this.config, this.sessionToken, this.pushToken, this.options, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Each call runs on a new instance, so one lambda object can be invoked more than once
        // without sharing continuation state.
        return ((ElsConnectBuilderCoroutine) (Continuation) this.create(value, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
