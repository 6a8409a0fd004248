/*
 * Callback handed a task's TaskResult once that task completes.
 */
package tasks;

public interface CompleteListener {
    void onComplete(TaskResult task);
}
