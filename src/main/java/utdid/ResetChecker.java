/*
 * Checks the stored utdid file. When the file is missing or does not hold a valid utdid, it
 * generates a new one, writes it back and makes it the in-memory value.
 */
package utdid;

import android.content.Context;

import app.core.MultiTaskRunnable;

import java.io.File;
import java.nio.charset.StandardCharsets;

import store.ByteStore;

/**
 * Resets the utdid when its stored copy is gone or damaged: a new one is made and stored.
 */
public final class ResetChecker {
    public final Context context;
    public final String fileName;

    public ResetChecker(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public static boolean isValid(String utdid) {
        // Valid means exactly 24 URL-safe Base64 characters, the length generate gives: 18 bytes
        // encode to 24 characters with no padding.
        return utdid != null && utdid.matches("[A-Za-z0-9_-]{24}");
    }

    public final void triggerResetCheck() {
        String path = new File(context.getFilesDir(), fileName).getPath();
        byte[] saved = ByteStore.read(path);
        if (saved != null && isValid(new String(saved, StandardCharsets.UTF_8))) {
            return;
        }
        String utdid = UtdidProvider.generate();
        UtdidProvider.LOG.warn("utdid store damaged, reset");
        new MultiTaskRunnable(new ByteStore(), utdid.getBytes(StandardCharsets.UTF_8), path).run();
        // Locks the class object, the same monitor getUtdid holds as a static synchronized method.
        synchronized (UtdidProvider.class) {
            UtdidProvider.utdid = utdid;
        }
    }
}
