package app.scanner;

import android.content.pm.PackageManager;

import events.EventSink;

import plugin.PermissionResultListener;

public final class CameraPermissionHandler implements PermissionResultListener {
    public final EventSink callback;
    public boolean granted;

    public CameraPermissionHandler(EventSink eventSink) {
        this.callback = eventSink;
    }

    /**
     * Handles only the first result for request code 1926. The flag is set whatever the outcome,
     * so later calls return false and are not consumed.
     */
    @Override
    public final boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!this.granted && requestCode == 1926) {
            this.granted = true;
            // An empty result array, as from a cancelled request, counts as a denial. Only
            // PERMISSION_GRANTED in the first slot passes.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                this.callback.onPermissionResult("MOBILE_SCANNER_CAMERA_PERMISSION_DENIED");
                return true;
            }
            this.callback.onPermissionResult(null);
            return true;
        }
        return false;
    }
}
