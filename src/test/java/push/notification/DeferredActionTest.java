/*
 * Checks what DeferredAction does for three codes. Code 0 clears the static
 * `PushState.registering` flag. Code 1 destroys the processes in Tika's
 * `AbstractExternalProcessParser.ACTIVE_PROCESSES`. Code 2 destroys those in
 * `ProcessUtils.PROCESS_MAP`. FakeProcess records whether `destroy` was called.
 */
package push.notification;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.io.OutputStream;

import org.apache.tika.parser.AbstractExternalProcessParser;
import org.apache.tika.utils.ProcessUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeferredActionTest {
    static final class FakeProcess extends Process {
        boolean destroyed;

        public OutputStream getOutputStream() { return null; }
        public InputStream getInputStream() { return null; }
        public InputStream getErrorStream() { return null; }
        public int waitFor() { return 0; }
        public int exitValue() { return 0; }
        public void destroy() { destroyed = true; }
    }

    @Test
    public void actionsClearRegisteringAndEndProcesses() {
        PushState.registering = true;
        new DeferredAction(0).run();
        assertFalse(PushState.registering);
        FakeProcess parsed = new FakeProcess(), registered = new FakeProcess();
        AbstractExternalProcessParser.ACTIVE_PROCESSES.put("p", parsed);
        ProcessUtils.PROCESS_MAP.put("r", registered);
        new DeferredAction(1).run();
        assertTrue(parsed.destroyed);
        // Code 1 must leave the `ProcessUtils` map alone, so each code touches only its own
        // process table.
        assertFalse(registered.destroyed);
        new DeferredAction(2).run();
        assertTrue(registered.destroyed);
    }
}
