// Stand-in for the native ELS library (uniffi): biz messages pushed to the app.
package uniffi.els;

public interface UniMsgCallback {
    void onBizMessageReceived_xw3xhF8(int messageId, byte bizId, byte[] data, UniBizMode bizMode);
}
