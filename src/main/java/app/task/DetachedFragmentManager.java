package app.task;

// A fragment manager with no host (DispatchRunnable default kind).
public final class DetachedFragmentManager {
}
