/*
 * A coroutine body that returns the native connection's next message id. Unlike the ack and answer
 * bodies it catches nothing, so a failure reaches whoever runs it.
 */
package els.connection;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Asks the native connection for the next message id.
 */
public final class NewMessageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ElsSession session;

    public NewMessageCoroutine(ElsSession session, Continuation completion) {
        super(2, completion);
        this.session = session;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before the connection is asked.
        ResultKt.throwOnFailure(result);
        return session.connection.newMessageId();
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new NewMessageCoroutine(session, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // create binds a fresh copy to the completion, and invokeSuspend then runs it with Unit.
        return ((NewMessageCoroutine) (Continuation) create(value, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
