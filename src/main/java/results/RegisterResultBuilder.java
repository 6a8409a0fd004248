package results;

/**
 * Builds a result from a base result's code, with the caller's message when one is set.
 */
public final class RegisterResultBuilder {
    public final RegisterResult base;
    public String message;

    public RegisterResultBuilder(RegisterResult base) {
        this.base = base;
    }

    public final RegisterResult build() {
        return new RegisterResult(base.code(), message != null ? message : base.message());
    }
}
