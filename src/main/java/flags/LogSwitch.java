package flags;

/**
 * Switches the push log output on or off.
 */
public final class LogSwitch {
    public boolean enabled = true;
}
