package app.scanner;

import base.Invokable;
import kotlin.Pair;

import kotlin.collections.MapsKt;

import events.EventSink;

import java.util.ArrayList;

public final class BarcodeEventSender implements Invokable {
    public final ScannerHost host;

    public BarcodeEventSender(ScannerHost host) {
        this.host = host;
    }

    /**
     * Sends one "barcode" event with the raw image bytes. Width and height are unboxed and widened
     * to Double, so 640 and 480 become 640.0 and 480.0. A null width or height throws on unboxing.
     */
    public final void sendBarcode(ArrayList barcodes, Object image, Integer width, Integer height) {
        byte[] bytes = (byte[]) image;
        EventSink eventSink = this.host.eventSink;
        Double imageWidth = (double) width.intValue();
        Double imageHeight = (double) height.intValue();
        eventSink.sendEvent(MapsKt.mapOf(new Pair("name", "barcode"), new Pair("data", barcodes), new Pair("image", MapsKt.mapOf(new Pair("bytes", bytes), new Pair("width", imageWidth), new Pair("height", imageHeight)))));
    }
}
