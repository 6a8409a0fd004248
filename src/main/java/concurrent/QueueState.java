/*
 * Whether a serial queue is idle or is running tasks.
 */
package concurrent;

public enum QueueState {
    IDLE,
    RUNNING
}
