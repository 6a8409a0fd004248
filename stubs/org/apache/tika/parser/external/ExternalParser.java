package org.apache.tika.parser.external;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Tika stand-in: b() sends a document's stream to an external process's standard input, then closes it.
public final class ExternalParser {
    public static void b(Process process, InputStream stream) {
        try (OutputStream stdin = process.getOutputStream()) {
            stream.transferTo(stdin);
        } catch (IOException e) {
            // The process stopped reading; what it has read is parsed.
        }
    }
}
