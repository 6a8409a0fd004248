package printing;

import android.print.PrintJob;

import calls.MethodCall;

/**
 * One print job and the channel call that reports how it ended.
 */
public final class PrintTask {
    public final MethodCall callback;
    public final PrintJob printJob;
    public final int index;

    public PrintTask(MethodCall callback, PrintJob printJob, int index) {
        this.callback = callback;
        this.printJob = printJob;
        this.index = index;
    }
}
