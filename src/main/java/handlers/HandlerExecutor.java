/*
 * Adapts an Android Handler to Executor: execute posts each task to the handler's thread. Only
 * callers of post see its boolean result.
 */
package handlers;

import android.os.Handler;

import java.util.concurrent.Executor;

// Runs tasks on the handler's thread.
public final class HandlerExecutor implements Executor {
    private final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    public boolean post(Runnable task) {
        return handler.post(task);
    }

    @Override
    public void execute(Runnable task) {
        post(task);
    }
}
