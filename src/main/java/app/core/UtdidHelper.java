package app.core;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import store.ByteStore;

import utdid.UtdidProvider;

/**
 * Writes a new utdid to the utdid file; the running process keeps its current one.
 */
public final class UtdidHelper {
    public static boolean regenerate(Context context) {
        try {
            String path = new File(context.getFilesDir(), UtdidProvider.config).getPath();
            byte[] bytes = UtdidProvider.generate().getBytes(StandardCharsets.UTF_8);
            ByteStore.write(path, bytes, true);
            // ByteStore drops write failures, so the file is read back
            return Arrays.equals(ByteStore.read(path), bytes);
        } catch (Exception e) {
            return false;
        }
    }
}
