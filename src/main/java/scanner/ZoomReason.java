/*
 * Reasons a recorded scanner zoom change can have; there is one value.
 */
package scanner;

public enum ZoomReason {
    SCANNER_AUTO_ZOOM_AUTO_RESET
}
