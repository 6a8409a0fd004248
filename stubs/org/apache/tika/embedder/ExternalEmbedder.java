package org.apache.tika.embedder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Tika stand-in: a() copies an external embedder's output stream into the caller's stream.
public final class ExternalEmbedder {
    public static void a(InputStream in, OutputStream out) {
        try {
            in.transferTo(out);
        } catch (IOException e) {
            // The copy ends with the stream.
        }
    }
}
