package encoding;

public interface ValueEncoder {
    // Encodes value into context, or throws when it cannot.
    void reject(Object value, Object context);
}
