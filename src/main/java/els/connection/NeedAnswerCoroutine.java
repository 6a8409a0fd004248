/*
 * A coroutine body that sends the reply bytes for one message on the session's native connection.
 * Any Exception from answer is logged with the message id and dropped, and the result is always
 * Unit.
 */
package els.connection;

import agoo.AgooChannel;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Answers a NEED_ANSWER message with the reply; a failure is only logged.
 */
public final class NeedAnswerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ElsSession session;
    public final byte bizId;
    /**
     * The answer payload, passed to the connection as given.
     */
    public final byte[] reply;
    public final int messageId;

    public NeedAnswerCoroutine(ElsSession session, byte bizId, byte[] reply, int messageId, Continuation completion) {
        super(2, completion);
        this.session = session;
        this.bizId = bizId;
        this.reply = reply;
        this.messageId = messageId;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            session.connection.answer(messageId, bizId, reply);
        } catch (Exception e) {
            AgooChannel.logger.error("Failed to answer message " + messageId + ": " + e.getMessage());
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Copies all four captured values onto a new instance tied to the given completion.
        return (Continuation) new NeedAnswerCoroutine(session, bizId, reply, messageId, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Runs the new instance straight away with Unit, so the whole answer happens during the
        // caller's call.
        return ((NeedAnswerCoroutine) (Continuation) create(value, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
