/*
 * Calls kotlinx.coroutines' runBlocking from Java. An interrupt while blocked restores the
 * thread's interrupt flag and is rethrown as an IllegalStateException that carries it.
 */
package els.connection;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;

/**
 * kotlinx.coroutines' runBlocking without the checked InterruptedException.
 */
public final class Coroutines {
    public static Object runBlocking(CoroutineContext context, Function2 block) {
        try {
            return BuildersKt.runBlocking(context, block);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}
