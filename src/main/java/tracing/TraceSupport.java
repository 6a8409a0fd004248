package tracing;

/**
 * Trace level read around trace sections.
 */
public final class TraceSupport {
    public static int level;
}
