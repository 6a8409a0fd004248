/*
 * A typed Future that adds no methods of its own.
 */
package listen;

import java.util.concurrent.Future;

public interface PendingResult<V> extends Future<V> {
}
