package camera;

import java.util.HashSet;

/**
 * The listeners waiting for capture results.
 */
public final class CaptureCallbackHolder {
    public final HashSet<ResultListener> callbacks = new HashSet<>();
}
