// Stand-in for the native ELS library (uniffi): a native failure; kind names the ElsErrorCode it stands for.
package uniffi.els;

public class UniElsException extends Exception {
    public final String kind;

    public UniElsException(String kind, String message) {
        super(message);
        this.kind = kind;
    }
}
