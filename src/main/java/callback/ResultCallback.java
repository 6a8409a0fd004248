package callback;

/**
 * Told once how the AGOO channel's registration ended.
 */
public interface ResultCallback {
    void onSuccess(String deviceId);

    void onResult(String code, String message);
}
