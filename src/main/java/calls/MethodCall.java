package calls;

import android.media.ImageWriter;

import channel.MethodChannel;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import printing.PrintTask;

/**
 * A plug-in's calls to the Dart side, with the capture's in-use flag and optional image writer.
 */
public final class MethodCall {
    public final MethodChannel channel;
    public final AtomicBoolean inUse = new AtomicBoolean();
    public ImageWriter imageWriter;

    public MethodCall(MethodChannel channel) {
        this.channel = channel;
    }

    public final void onPrintResult(PrintTask task, boolean completed, String error) {
        channel.call("onCompleted", MapsKt.mapOf(new Pair("job", task.index), new Pair("completed", completed), new Pair("error", error)), null);
    }
}
