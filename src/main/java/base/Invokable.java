package base;

import java.util.ArrayList;

/**
 * Told the barcodes found in one camera frame, with the frame's bytes and size.
 */
public interface Invokable {
    void sendBarcode(ArrayList barcodes, Object image, Integer width, Integer height);
}
