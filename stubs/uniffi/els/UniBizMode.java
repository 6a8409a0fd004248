// Stand-in for the native ELS library (uniffi): how a pushed biz message wants to be answered.
package uniffi.els;

public enum UniBizMode {
    NEED_ANSWER,
    NEED_ACK,
    NO_RESPONSE
}
