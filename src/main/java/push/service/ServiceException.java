/*
 * Checked throwable that carries only a message and extends Throwable directly.
 */
package push.service;

public final class ServiceException extends Throwable {

	public ServiceException(String message) {
		super(message);
	}
}
