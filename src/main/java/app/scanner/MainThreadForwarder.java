package app.scanner;

import base.KeyValuePair;
import base.VoidResult;

import collections.MapUtils;

import core.DispatchRunnable;

import events.ReminderTask;

import functions.OneArgFunction;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Kinds 0 to 2 hand the value to the main looper. Kinds 3 and above send the event directly on the
 * calling thread.
 */
public final class MainThreadForwarder implements OneArgFunction {
    public final int kind;
    public final ScannerHost owner;

    public MainThreadForwarder(ScannerHost scannerHost, int i4) {
        this.kind = i4;
        this.owner = scannerHost;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this.owner, (String) obj, 29));
                return VoidResult.INSTANCE;
            case 1:
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this.owner, (List) obj, 28));
                return VoidResult.INSTANCE;
            case 2:
                ReminderTask reminderTask = this.owner.eventSink;
                // Unlike kinds 0 and 1, kind 2 targets the event sink, not the host.
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(reminderTask, (String) obj, 26));
                return VoidResult.INSTANCE;
            case 3:
                this.owner.eventSink.sendEvent(MapUtils.mapOf(new KeyValuePair("name", "torchState"), new KeyValuePair("data", (Integer) obj)));
                return VoidResult.INSTANCE;
            // This branch covers kind 4 and any other unlisted kind, and obj must be a Double.
            default:
                this.owner.eventSink.sendEvent(MapUtils.mapOf(new KeyValuePair("name", "zoomScaleState"), new KeyValuePair("data", (Double) obj)));
                return VoidResult.INSTANCE;
        }
    }
}
