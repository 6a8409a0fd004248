/*
 * Checked exception that wraps a failed RegisterResult, using its description as the message and
 * keeping the result for callers.
 */
package push.service;

import results.RegisterResult;

public final class ServiceFailureException extends Exception {

	public final RegisterResult failure;

	public ServiceFailureException(RegisterResult registerResult) {
		super(registerResult.description());
		this.failure = registerResult;
	}
}
