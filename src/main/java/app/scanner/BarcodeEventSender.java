package app.scanner;

import base.Invokable;
import kotlin.Pair;

import kotlin.collections.MapsKt;

import events.ReminderTask;

import java.util.ArrayList;

public final class BarcodeEventSender implements Invokable {
    public final ScannerHost host;

    public BarcodeEventSender(ScannerHost scannerHost) {
        this.host = scannerHost;
    }

    /**
     * Sends one "barcode" event with the raw image bytes. Width and height are unboxed and widened
     * to Double, so 640 and 480 become 640.0 and 480.0. A null num or num2 throws on unboxing.
     */
    public final void sendBarcode(ArrayList arrayList, Object obj, Integer num, Integer num2) {
        byte[] bArr = (byte[]) obj;
        ReminderTask reminderTask = this.host.eventSink;
        Double width = (double) num.intValue();
        Double height = (double) num2.intValue();
        reminderTask.sendEvent(MapsKt.mapOf(new Pair("name", "barcode"), new Pair("data", arrayList), new Pair("image", MapsKt.mapOf(new Pair("bytes", bArr), new Pair("width", width), new Pair("height", height)))));
    }
}
