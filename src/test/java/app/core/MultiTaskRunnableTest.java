/*
 * Drives MultiTaskRunnable, which selects its behaviour by an integer kind passed with a target
 * and an argument. The tests cover progress reporting from a finished future (0), forwarding a
 * source future into a chained one (1), finishing a sign-in (2), calling task listeners (4 and 5),
 * handing a provider to a deferred value (7), running a Callable into a task source (10) and
 * running serial work (11). Each case builds the small objects the kind reads, runs the runnable
 * inline and inspects the state it left. The shared seen list collects every callback, so
 * assertions can also prove that a callback did not fire.
 */
package app.core;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import account.*;
import api.ClientConnection;
import api.SignInCoordinator;
import client.ApiClient;
import deferred.DeferredValue;
import futures.ChainedFuture;
import futures.CompleterFuture;
import inject.ValueProvider;
import mlkit.TaskException;
import serial.SerialTask;
import signin.SignInClient;
import signin.SignInResult;
import status.ConnectionStatus;
import tasks.*;

@RunWith(RobolectricTestRunner.class)
public class MultiTaskRunnableTest {
    private final List<Object> seen = new ArrayList<>();

    /**
     * Marks the owner busy before running, so each test can see that the runnable clears the flag
     * whether or not progress was applied. The listener records entries as
     * "request/option/progress".
     */
    private ProgressCallback progress(ResultFuture future) {
        ProgressCallback callback = new ProgressCallback(new ProgressTracker(), "req", "opt", (r, o, p) -> seen.add(r + "/" + o + "/" + p));
        callback.owner.busy.set(true);
        new MultiTaskRunnable(future, callback, 0).run();
        return callback;
    }

    private static ResultFuture done(Object value) {
        ResultFuture future = new ResultFuture();
        future.set(value);
        return future;
    }

    @Test
    public void kind0AppliesOnlyFullProgress() {
        // Only a completed value of 1.0 marks the owner complete and reaches the listener. A value
        // of 0.5 leaves the stored value at 0 and records nothing, which is why seen holds exactly
        // one entry.
        ProgressCallback full = progress(done(1.0F));
        assertTrue(full.owner.complete);
        assertFalse(full.owner.busy.get());
        ProgressCallback half = progress(done(0.5F));
        assertEquals(0F, half.owner.value, 0F);
        assertFalse(half.owner.busy.get());
        assertEquals(List.of("req/opt/1.0"), seen);
        // toString wraps the second argument's own toString, so a null target does not affect the
        // expected text.
        assertEquals("MultiTaskRunnable{" + half + "}", new MultiTaskRunnable(null, half, 0).toString());
    }

    @Test
    public void kind0ReportsFailureCancellationAndNotDone() {
        ResultFuture failed = new ResultFuture();
        Exception cause = new Exception();
        failed.setException(cause);
        // A failed future surfaces its exact exception, a cancelled one a CancellationException,
        // and an unfinished one an error whose message starts with the text checked below. None of
        // them reaches the listener.
        assertSame(cause, progress(failed).failure);
        ResultFuture cancelled = new ResultFuture();
        cancelled.cancel(true);
        assertTrue(progress(cancelled).failure instanceof CancellationException);
        assertTrue(progress(new ResultFuture()).failure.getMessage().startsWith("Future was expected to be done: "));
        assertTrue(seen.isEmpty());
    }

    /**
     * Running kind 1 copies the source's outcome into the chained future and must clear its
     * pending reference, which is checked after every case.
     */
    private static ChainedFuture chain(CompleterFuture source) {
        ChainedFuture chained = new ChainedFuture(source);
        new MultiTaskRunnable(source, chained, 1).run();
        assertNull(chained.pending);
        return chained;
    }

    @Test
    public void kind1ForwardsValueFailureAndCancellation() throws Exception {
        CompleterFuture source = new CompleterFuture();
        source.completer.set("v");
        assertEquals("v", chain(source).get());
        Exception cause = new Exception();
        CompleterFuture failing = new CompleterFuture();
        failing.completer.setException(cause);
        // The failure reaches the chained future unwrapped, so get wraps it once in an
        // ExecutionException whose cause is the original exception.
        assertSame(cause, assertThrows(ExecutionException.class, chain(failing)::get).getCause());
        CompleterFuture cancelled = new CompleterFuture();
        cancelled.cancel(true);
        assertTrue(chain(cancelled).isCancelled());
    }

    @Test
    public void kinds4And5CallListenersWithTheTask() {
        TaskResult task = new TaskResult();
        task.setResult("r");
        // Kind 5 passes the task's result to a success listener and kind 4 passes the task itself
        // to a completion listener, giving "r" and then the task.
        new MultiTaskRunnable(task, new ListenerEntry((SuccessListener)seen::add), 5).run();
        new MultiTaskRunnable(task, new ListenerEntry((CompleteListener)seen::add), 4).run();
        assertEquals(List.of("r", task), seen);
    }

    @Test
    public void kind7ProvidesOnlyOnce() {
        List<ValueProvider> handed = new ArrayList<>();
        DeferredValue deferred = new DeferredValue(handed::add);
        ValueProvider provider = () -> "value";
        // Kind 7 stores the provider, hands it to the handler once and then clears the handler. A
        // second run on the same deferred value throws IllegalStateException.
        new MultiTaskRunnable(deferred, provider, 7).run();
        assertSame(provider, deferred.value);
        assertNull(deferred.handler);
        assertEquals(List.of(provider), handed);
        assertThrows(IllegalStateException.class, new MultiTaskRunnable(deferred, provider, 7)::run);
    }

    /**
     * Runs a Callable that throws, then returns the cause of the RuntimeException that the task's
     * getResult throws.
     */
    private static Throwable failureOf(Exception thrown) {
        TaskSource source = new TaskSource();
        new MultiTaskRunnable((java.util.concurrent.Callable<Object>)() -> { throw thrown; }, source, 10).run();
        return assertThrows(RuntimeException.class, source.task::getResult).getCause();
    }

    @Test
    public void kind10StoresResultOrTaskException() {
        TaskSource source = new TaskSource();
        new MultiTaskRunnable((java.util.concurrent.Callable<Object>)() -> "done", source, 10).run();
        assertEquals("done", source.task.getResult());
        TaskException taskException = new TaskException("ml", null);
        // A TaskException is stored as the failure unchanged, while any other exception is wrapped
        // once more, hence the extra getCause for the plain Exception.
        assertSame(taskException, failureOf(taskException));
        Exception other = new Exception();
        assertSame(other, failureOf(other).getCause());
    }

    @Test
    public void defaultKindRunsSerialWorkInOrderAndRejectsConcurrentRun() {
        SerialTask serial = new SerialTask();
        List<Runnable> posted = new ArrayList<>();
        // Only one runnable is posted for two submits. Running it adds a second post, and after
        // both have run the work has executed in submission order.
        serial.submit(posted::add, () -> seen.add(1));
        serial.submit(posted::add, () -> seen.add(2));
        assertEquals(1, posted.size());
        posted.get(0).run();
        posted.get(1).run();
        assertEquals(List.of(1, 2), seen);
        // Setting a running thread makes the runnable see work already in progress, so it throws
        // and the submitted work is not run.
        serial.runningThread.set(new Thread());
        assertThrows(IllegalStateException.class, new MultiTaskRunnable(serial, (Runnable)() -> seen.add(3), 11)::run);
        assertEquals(2, seen.size());
    }

    /**
     * Kind 2 receives a sign-in status code plus a resolve-account result holding a status and a
     * binder. Every case asserts that the sign-in client ends disconnected, and the caller then
     * inspects the connection.
     */
    private static ClientConnection signIn(int code, ConnectionStatus resolve, IBinder binder, boolean connected) {
        SignInCoordinator coordinator = new SignInCoordinator(new ClientConnection(new ApiClient(), connected), new SignInClient(), Set.of("s"));
        new MultiTaskRunnable(new SignInResult(new ConnectionStatus(code), new ResolveAccountResult(resolve, binder)), coordinator, 2).run();
        assertFalse(coordinator.signInClient.connected);
        return coordinator.connection;
    }

    @Test
    public void kind2SignInSuccessGetsRemoteService() {
        AccountAccessorStub local = new AccountAccessorStub() { };
        // With a live connection and a local AccountAccessorStub, the client receives that same
        // object and the requested scopes. When offline, the connection instead keeps an accessor
        // whose asBinder returns the raw binder and leaves the client untouched.
        ClientConnection connection = signIn(0, new ConnectionStatus(0), local, true);
        assertSame(local, connection.client.accountAccessor);
        assertEquals(Set.of("s"), connection.client.scopes);
        Binder remote = new Binder();
        ClientConnection offline = signIn(0, new ConnectionStatus(0), remote, false);
        assertSame(remote, offline.accountAccessor.asBinder());
        assertNull(offline.client.accountAccessor);
        assertNull(offline.failure);
    }

    @Test
    public void kind2SignInFailures() {
        ConnectionStatus resolveFailure = new ConnectionStatus(8);
        // A failed resolve status is reported as is, and a successful resolve with no binder
        // becomes error code 4. A failed sign-in status of 17 is reported with its own code.
        assertSame(resolveFailure, signIn(0, resolveFailure, new Binder(), true).failure);
        assertEquals(4, signIn(0, new ConnectionStatus(0), null, true).failure.errorCode);
        assertEquals(17, signIn(17, null, null, true).failure.errorCode);
    }
}
