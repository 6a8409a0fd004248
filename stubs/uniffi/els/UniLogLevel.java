// Stand-in for the native ELS library (uniffi): the level of a native log line.
package uniffi.els;

public enum UniLogLevel {
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}
