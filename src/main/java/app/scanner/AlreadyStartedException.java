package app.scanner;

/**
 * The scanner was already started.
 */
public final class AlreadyStartedException extends Exception {
}
