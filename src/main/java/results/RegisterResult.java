package results;

/**
 * Result of an AGOO/ELS call: a code and a message.
 */
public final class RegisterResult {
    public final String code;
    public final String message;

    public RegisterResult(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public final String code() {
        return this.code;
    }

    public final String message() {
        return this.message;
    }

    public final String description() {
        return this.code + ": " + this.message;
    }

    // A builder starting from this result, so a caller can set its own message.
    public final RegisterResultBuilder create() {
        return new RegisterResultBuilder(this);
    }
}
