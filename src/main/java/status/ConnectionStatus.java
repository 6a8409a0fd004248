/*
 * Immutable connection status that holds one error code and shows it through toString.
 */
package status;

public final class ConnectionStatus {
    // 0 is success; 4 means sign-in is required.
    public final int errorCode;

    public ConnectionStatus(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionStatus{errorCode=" + errorCode + "}";
    }
}
