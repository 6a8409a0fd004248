/*
 * A checked exception built from a failure message and its underlying cause.
 */
package mlkit;

public class TaskException extends Exception {
    public TaskException(String message, Throwable cause) {
        super(message, cause);
    }
}
