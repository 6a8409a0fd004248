/*
 * Holds a task's outcome exactly once. Only one of setResult or setException may run, and a second
 * call throws. getResult then returns the value or rethrows the failure.
 */
package tasks;

// The outcome of a task: a result or an exception, set once.
public final class TaskResult {
    private boolean complete;
    private Object result;
    private Exception exception;

    public synchronized void setResult(Object result) {
        checkNotComplete();
        this.result = result;
    }

    public synchronized void setException(Exception exception) {
        checkNotComplete();
        this.exception = exception;
    }

    public synchronized Object getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // The stored exception comes back wrapped in an unchecked RuntimeException.
            throw new RuntimeException(exception);
        }
        return result;
    }

    private void checkNotComplete() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        // Marks the result complete just before the value is stored. Both happen in one
        // synchronized call, so readers never see the flag without the value.
        complete = true;
    }
}
