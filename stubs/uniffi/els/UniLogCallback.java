// Stand-in for the native ELS library (uniffi): native log lines handed to the app.
package uniffi.els;

public interface UniLogCallback {
    void onLog(UniLogLevel level, String tag, String message);
}
