package tasks;

// Owns the task it completes (MultiTaskRunnable kind 10).
public final class TaskSource {
    public final TaskResult task = new TaskResult();
}
