/*
 * Supplies the device utdid. It reads the utdid from a file in the app's files directory, or
 * generates and writes a new one when the file is absent or invalid. The first call in a process
 * also starts a background check on a new thread. Later calls return the cached value.
 */
package utdid;

import android.content.Context;

import app.core.MultiTaskRunnable;
import app.task.DispatchRunnable;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import logging.AgooLogger;

import store.ByteStore;

/**
 * The device's utdid: made once, kept in the app's files, checked again 3 s after first use.
 */
public final class UtdidProvider {
    public static final AgooLogger LOG = new AgooLogger("UtdidProvider");
    // The name of the file the utdid is kept in
    public static final String config = "utdid";
    public static String utdid;

    public static synchronized String getUtdid(Context context) {
        if (utdid == null) {
            String path = new File(context.getFilesDir(), config).getPath();
            byte[] saved = ByteStore.read(path);
            // The file is decoded as UTF-8 and kept only when it matches the 24-character form.
            utdid = saved != null && ResetChecker.isValid(new String(saved, StandardCharsets.UTF_8)) ? new String(saved, StandardCharsets.UTF_8) : null;
            if (utdid == null) {
                utdid = generate();
                new MultiTaskRunnable(new ByteStore(), utdid.getBytes(StandardCharsets.UTF_8), path).run();
            }
            // Passes the application context so the thread keeps no activity alive.
            new Thread(new DispatchRunnable(context.getApplicationContext(), 22)).start();
        }
        return utdid;
    }

    public static String generate() {
        // 18 random bytes encode to 24 URL-safe characters with no padding, the form isValid
        // accepts.
        byte[] bytes = new byte[18];
        new SecureRandom().nextBytes(bytes);
        return Base64.getUrlEncoder().encodeToString(bytes);
    }
}
