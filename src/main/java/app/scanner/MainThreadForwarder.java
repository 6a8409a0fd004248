/*
 * Adapts single-argument callbacks from the scanner into actions on its host, with the kind tag
 * choosing the action. Kinds 0 to 2 post a DispatchRunnable to the main looper instead of acting
 * on the calling thread. The torch and zoom kinds send their event directly, on whatever thread
 * invokes them.
 */
package app.scanner;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.MapsKt;

import core.DispatchRunnable;

import events.EventSink;

import kotlin.jvm.functions.Function1;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public final class MainThreadForwarder implements Function1 {
    public final int kind;
    public final ScannerHost owner;

    public MainThreadForwarder(ScannerHost owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 hand the owner itself to DispatchRunnable, while kind 2 hands it
                // only the owner's event sink.
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this.owner, (String) value, 29));
                return Unit.INSTANCE;
            case 1:
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this.owner, (List) value, 28));
                return Unit.INSTANCE;
            case 2:
                EventSink eventSink = this.owner.eventSink;
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(eventSink, (String) value, 26));
                return Unit.INSTANCE;
            case 3:
                // Sends the torch state as-is; a value that is not an Integer throws
                // ClassCastException.
                this.owner.eventSink.sendEvent(MapsKt.mapOf(new Pair("name", "torchState"), new Pair("data", (Integer) value)));
                return Unit.INSTANCE;
            // This branch covers kind 4 and any other unlisted kind, and value must be a Double.
            default:
                this.owner.eventSink.sendEvent(MapsKt.mapOf(new Pair("name", "zoomScaleState"), new Pair("data", (Double) value)));
                return Unit.INSTANCE;
        }
    }
}
