/*
 * A coroutine body that acks one message, by its id and biz id, on the session's native
 * connection. A failed ack is only logged, and the coroutine still ends with Unit.
 */
package els.connection;

import agoo.AgooChannel;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Acks a NEED_ACK message; a failure is only logged.
 */
public final class NeedAckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ElsSession session;
    public final byte bizId;
    public final int messageId;

    public NeedAckCoroutine(ElsSession session, byte bizId, int messageId, Continuation completion) {
        super(2, completion);
        this.session = session;
        this.bizId = bizId;
        this.messageId = messageId;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any ack is sent.
        ResultKt.throwOnFailure(result);
        try {
            session.connection.ack(messageId, bizId);
        } catch (Exception e) {
            AgooChannel.logger.error("Failed to ack message " + messageId + ": " + e.getMessage());
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Builds a fresh copy bound to the new completion, so each run starts from the same
        // captured session and ids.
        return (Continuation) new NeedAckCoroutine(session, bizId, messageId, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // runBlocking calls invoke, which creates the copy and runs it at once with Unit.
        return ((NeedAckCoroutine) (Continuation) create(value, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
