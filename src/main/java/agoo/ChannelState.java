/*
 * Registration states of AgooChannel, which starts in UNINITIALIZED.
 */
package agoo;

public enum ChannelState {
    UNINITIALIZED,
    INITIALIZING,
    INITIALIZED
}
