/*
 * A future that a producer completes through its completer while consumers wait in get. All state
 * sits behind the instance's monitor. complete records a value, a failure or a cancellation once,
 * marks the future done and wakes every waiter. Any later set, setException or cancel returns
 * false and changes nothing.
 */
package futures;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import callbacks.Completer;
import listen.PendingResult;

// A future completed from outside through its completer.
public class CompleterFuture implements PendingResult {
    private boolean done;
    private boolean cancelled;
    private Object value;
    private Throwable failure;

    public Completer completer = new Completer() {
        @Override
        public boolean set(Object value) {
            return complete(value, null, false);
        }

        @Override
        public boolean setException(Throwable throwable) {
            return complete(null, throwable, false);
        }
    };

    /**
     * Returning false once done gives first-call-wins to set, setException and cancel alike.
     */
    private synchronized boolean complete(Object value, Throwable failure, boolean cancelled) {
        if (done) {
            return false;
        }
        this.value = value;
        this.failure = failure;
        this.cancelled = cancelled;
        this.done = true;
        notifyAll();
        return true;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // mayInterruptIfRunning is ignored; cancelling only records the cancellation and wakes the
        // waiters.
        return complete(null, null, true);
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        while (!done) {
            wait();
        }
        return result();
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // Waits against a fixed deadline, so a wakeup does not restart the timeout. A timeout of
        // zero throws TimeoutException at once unless the future is already done.
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        while (!done) {
            long left = deadline - System.nanoTime();
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return result();
    }

    private Object result() throws ExecutionException {
        // Cancellation is checked before failure; after set(null) the result is null.
        if (cancelled) {
            throw new CancellationException();
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }
}
