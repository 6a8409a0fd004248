/*
 * A coroutine body that sends a message's id, biz id and data on the native connection and returns
 * the reply the connection gives back. Any throwable, from a failed resume or from the send, goes
 * through sneakyThrow and is rethrown as itself, not wrapped.
 */
package els.connection;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Sends a message and waits for the server's reply bytes; native failures propagate unwrapped.
 */
public final class SendAndAwaitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ElsSession session;
    public final ElsMessage message;

    public SendAndAwaitCoroutine(ElsSession session, ElsMessage message, Continuation completion) {
        super(2, completion);
        this.session = session;
        this.message = message;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            return session.connection.sendAndAwait(message.messageId, (byte) message.bizId, message.data);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The cast to T is erased, so the original throwable leaves unchanged even when it is a
     * checked exception. The method never returns; the throw at the call site only satisfies the
     * compiler.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new SendAndAwaitCoroutine(session, message, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SendAndAwaitCoroutine) (Continuation) create(value, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
