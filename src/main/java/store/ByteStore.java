package store;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Small files of bytes, kept whole: a write replaces the file's content.
 */
public final class ByteStore {

    /**
     * With sync set the bytes are forced to the disk before returning. Failures are dropped.
     */
    public static void write(String path, byte[] bytes, boolean sync) {
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            if (sync) {
                out.getFD().sync();
            }
        } catch (IOException e) {
        }
    }

    /**
     * Null when the file is missing or unreadable.
     */
    public static byte[] read(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
