package core;

import app.scanner.ScannerHost;

import events.EventSink;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Hands a scanner result to the Dart side on the main thread: 26 an error event on the sink, 28
 * the barcodes of an analysed image, 29 the error of an analysed image.
 */
public final class DispatchRunnable implements Runnable {
    public final Object owner;
    public final Object value;
    public final int kind;

    public DispatchRunnable(Object owner, Object value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 26) {
            ((EventSink) owner).sendError("MOBILE_SCANNER_BARCODE_ERROR", (String) value);
        } else if (kind == 28) {
            ((ScannerHost) owner).analyzerResult.success(MapsKt.mapOf(new Pair("name", "barcode"), new Pair("data", (List) value)));
        } else {
            ((ScannerHost) owner).analyzerResult.error("MOBILE_SCANNER_BARCODE_ERROR", (String) value, null);
        }
    }
}
