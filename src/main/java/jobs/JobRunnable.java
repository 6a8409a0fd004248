package jobs;

import app.task.DispatchRunnable;

// Runs DispatchRunnable's kind on its target when the job comes up.
public final class JobRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public JobRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        new DispatchRunnable(target, kind).run();
    }
}
