package core;

/**
 * Told once how the AGOO channel's registration ended.
 */
public interface ResultCallback {
    void onSuccess(String deviceId);

    void onError(String code, String message);
}
