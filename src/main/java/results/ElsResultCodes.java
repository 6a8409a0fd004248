/*
 * Shared constants that pair a code string with a short message, one for each registration or
 * connection outcome.
 */
package results;

/**
 * The results AGOO registration and the ELS connection report.
 */
public final class ElsResultCodes {
    /**
     * Codes fall in bands. "0" is success, 1001-1003 cover initialization and context, 2001-2003
     * the ELS link, and 3001-3003 the device. A caller wanting its own text derives a copy through
     * create(), which keeps the code.
     */
    public static final RegisterResult SUCCESS = new RegisterResult("0", "success");
    public static final RegisterResult NOT_INITIALIZED = new RegisterResult("1001", "not initialized");
    public static final RegisterResult CONTEXT_NULL = new RegisterResult("1002", "context null");
    public static final RegisterResult CONTEXT_UNAVAILABLE = new RegisterResult("1003", "context unavailable");
    public static final RegisterResult ELS_CONNECTION_ERROR = new RegisterResult("2001", "els connection error");
    public static final RegisterResult ELS_SERVER_ERROR = new RegisterResult("2002", "els server error");
    public static final RegisterResult ELS_INTERNAL_ERROR = new RegisterResult("2003", "els internal error");
    public static final RegisterResult INVALID_DEVICE_ID = new RegisterResult("3001", "invalid device id");
    public static final RegisterResult DEVICE_KICKED_OUT = new RegisterResult("3002", "device kicked out");
    public static final RegisterResult DEVICE_BLACKLISTED = new RegisterResult("3003", "device blacklisted");
}
