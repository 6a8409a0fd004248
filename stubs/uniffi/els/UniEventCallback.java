// Stand-in for the native ELS library (uniffi): connection events handed to the app.
package uniffi.els;

public interface UniEventCallback {
    void onConnected();

    void onConnecting();

    void onDisconnected(String reason);

    void onClosed(UniElsCloseReason reason);
}
