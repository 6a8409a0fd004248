/*
 * Writes tagged push log lines; one static level and one switch, shared by every logger, decide
 * what is printed.
 */
package logging;

import android.util.Log;

import flags.LogSwitch;

/**
 * Tagged push log; level -1 or a switched-off logSwitch silences every logger.
 */
public final class AgooLogger {
    public static int level = Log.VERBOSE;
    public static final Settings settings = new Settings();
    public final String tag;

    public static final class Settings {
        public Object logSwitch = new LogSwitch();
    }

    public AgooLogger(String tag) {
        this.tag = tag;
    }

    private void log(int priority, String msg, Throwable th) {
        // A message passes only when level is not negative, its priority is at least level, and
        // logSwitch, which must hold a LogSwitch, is enabled. With level at Log.WARN, debug is
        // dropped while warn and error print.
        if (level < 0 || priority < level || !((LogSwitch) settings.logSwitch).enabled) {
            return;
        }
        // A throwable's stack trace follows the message after a newline, in the same log entry.
        Log.println(priority, this.tag, th == null ? msg : msg + '\n' + Log.getStackTraceString(th));
    }

    public final void verbose(String msg) {
        log(Log.VERBOSE, msg, null);
    }

    public final void debug(String msg) {
        log(Log.DEBUG, msg, null);
    }

    public final void info(String msg) {
        log(Log.INFO, msg, null);
    }

    public final void warn(String msg) {
        log(Log.WARN, msg, null);
    }

    public final void warn(String msg, Throwable th) {
        log(Log.WARN, msg, th);
    }

    public final void error(String msg) {
        log(Log.ERROR, msg, null);
    }

    public final void error(String msg, Throwable th) {
        log(Log.ERROR, msg, th);
    }
}
