/*
 * Completes once, from any thread, through set, setException or cancel; the first completion wins
 * and later calls return false. Threads in get block on this object's monitor until complete
 * stores a state and calls notifyAll, and both get variants then turn that state into a return
 * value or a thrown exception. isDone and isCancelled read the volatile field without taking the
 * lock.
 */
package app.core;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

// A settable future; value is null while pending, then the result, NULL or a FailureValue.
public class ResultFuture implements ResultSource {
    /**
     * Stands for a null result, so that a null value can keep meaning pending; set(null) stores
     * this and get later returns null.
     */
    private static final Object NULL = new Object();
    public volatile Object value;

    public boolean set(Object result) {
        return complete(result == null ? NULL : result);
    }

    public boolean setException(Throwable throwable) {
        // A null throwable is stored as well; get then throws an ExecutionException with a null
        // cause.
        return complete(new FailureValue(throwable));
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // mayInterruptIfRunning is ignored: cancel only stores a CancellationException failure,
        // and it returns false if the future has already completed.
        return complete(new FailureValue(new CancellationException()));
    }

    /**
     * Being synchronized makes the check and the write one step, so two racing completions cannot
     * both succeed.
     */
    private synchronized boolean complete(Object state) {
        if (value != null) {
            return false;
        }
        value = state;
        notifyAll();
        return true;
    }

    @Override
    public boolean isCancelled() {
        Object state = value;
        return state instanceof FailureValue && ((FailureValue)state).cause instanceof CancellationException;
    }

    @Override
    public boolean isDone() {
        return value != null;
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        // The loop also covers spurious wakeups.
        while (value == null) {
            wait();
        }
        return result();
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The deadline is taken once, so wakeups do not stretch the wait; a timeout of zero or
        // less throws at once if the future is still pending, but returns the result if it is
        // already done.
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        while (value == null) {
            long left = deadline - System.nanoTime();
            if (left <= 0) {
                throw new TimeoutException();
            }
            // This releases the monitor while waiting, which get holds because it is synchronized.
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return result();
    }

    private Object result() throws ExecutionException {
        Object state = value;
        if (isCancelled()) {
            // A cancellation is thrown as it is, not wrapped in an ExecutionException.
            throw (CancellationException)((FailureValue)state).cause;
        }
        if (state instanceof FailureValue) {
            throw new ExecutionException(((FailureValue)state).cause);
        }
        return state == NULL ? null : state;
    }
}
