package sql;

// Receives the outcome of a database operation.
public interface OperationResult {
    // Binds an error value with its message.
    void bindString(Object value, String message);

    // Binds the operation's result value.
    void bindValue(Object object);
}
