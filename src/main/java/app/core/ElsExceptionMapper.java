package app.core;

import els.connection.ElsErrorCode;
import els.connection.ElsException;

import uniffi.els.UniElsException;

/**
 * Turns a native failure into the ElsException of the same kind; unknown kinds are INTERNAL_ERROR.
 */
public final class ElsExceptionMapper {
    public static ElsException map(UniElsException e) {
        ElsErrorCode code = ElsErrorCode.INTERNAL_ERROR;
        for (ElsErrorCode candidate : ElsErrorCode.values()) {
            if (candidate.name().equals(e.kind)) {
                code = candidate;
            }
        }
        return new ElsException(code, String.valueOf(e.getMessage()), e);
    }
}
