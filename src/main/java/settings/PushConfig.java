package settings;

/**
 * Push settings recorded at init.
 */
public final class PushConfig {
    public static String serviceClassName;
}
