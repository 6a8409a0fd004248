// Stand-in for the native ELS library (uniffi): why the push server closed the connection.
package uniffi.els;

public enum UniElsCloseReason {
    USER,
    KICKED_OUT,
    INVALID_DEVICE_ID,
    BLACK_LIST_DEVICE_ID
}
