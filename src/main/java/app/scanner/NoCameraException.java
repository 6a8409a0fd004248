package app.scanner;

/**
 * No cameras available.
 */
public final class NoCameraException extends Exception {
}
