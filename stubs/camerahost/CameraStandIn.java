package camerahost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Camera device stand-in (host): camera ids, a 640x480 preview at sensor orientation 90, torch and zoom, and the frames pushed into it handed to the open camera's listener.
public final class CameraStandIn {
    public interface FrameListener {
        void onFrame(byte[] luminance, int width, int height);
    }

    public final List<String> cameraIds = new ArrayList<>(Arrays.asList("0", "1"));
    public final int width = 640;
    public final int height = 480;
    public final int sensorOrientation = 90;
    public boolean openFails;
    public String openId;
    public boolean torch;
    public double zoom;
    private FrameListener listener;
    private long textures;

    // Opens a camera and answers its preview texture id.
    public long open(String cameraId, FrameListener frameListener) {
        if (openFails || !cameraIds.contains(cameraId)) {
            throw new IllegalStateException("Camera " + cameraId + " could not be opened");
        }
        openId = cameraId;
        listener = frameListener;
        return ++textures;
    }

    public void close() {
        openId = null;
        listener = null;
        torch = false;
    }

    public void pushFrame(byte[] luminance, int width, int height) {
        if (listener != null) {
            listener.onFrame(luminance, width, height);
        }
    }
}
