package camera;

import android.hardware.camera2.TotalCaptureResult;

/**
 * Told each capture result; returns true once it has what it waited for.
 */
public interface ResultListener {
    boolean onResult(TotalCaptureResult result);
}
