/*
 * Adds nothing to the raw Future; ResultFuture implements it.
 */
package app.core;

import java.util.concurrent.Future;

public interface ResultSource extends Future {
}
