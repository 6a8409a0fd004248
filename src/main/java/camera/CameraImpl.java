/*
 * Tracks a camera's use cases and whether each is attached and active. updateSessionConfig
 * rebuilds sessionUseCases from attachState, so callers change attachInfos first and then call it.
 */
package camera;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import session.UseCaseState;

/**
 * A camera with its use cases' attach state; the session holds the use cases that are both
 * attached and active.
 */
public final class CameraImpl {
    public final String cameraId;
    public final AttachState attachState = new AttachState();
    public final List<String> sessionUseCases = new ArrayList<>();

    public CameraImpl(String cameraId) {
        this.cameraId = cameraId;
    }

    public final void debugLog(String message, Throwable error) {
        Log.d("Camera2CameraImpl", "{Camera@" + cameraId + "} " + message, error);
    }

    /**
     * Clears and refills the list on each call, so a use case that went inactive or was detached
     * drops out. The LinkedHashMap keeps the result in insertion order.
     */
    public final void updateSessionConfig() {
        sessionUseCases.clear();
        for (Map.Entry<String, UseCaseState> entry : attachState.attachInfos.entrySet()) {
            if (entry.getValue().active && entry.getValue().attached) {
                sessionUseCases.add(entry.getKey());
            }
        }
    }

    public static final class AttachState {
        public final Map<String, UseCaseState> attachInfos = new LinkedHashMap<>();
    }
}
