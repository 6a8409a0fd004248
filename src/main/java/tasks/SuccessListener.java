/*
 * Callback handed the plain result object of a successful task.
 */
package tasks;

public interface SuccessListener {
    void onSuccess(Object result);
}
