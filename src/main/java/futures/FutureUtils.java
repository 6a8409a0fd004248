/*
 * Blocks on a future without giving up on interrupts.
 */
package futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureUtils {
    // Waits through interrupts, restoring the interrupt flag afterwards.
    public static <V> V getUninterruptibly(Future<V> future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    // An interrupt only sets this flag, and the loop calls get again. The finally
                    // block restores the interrupt status once, whether get returned or threw
                    // ExecutionException.
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
