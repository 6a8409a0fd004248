/*
 * Runs one of a fixed set of actions, chosen by an integer code, when posted as a Runnable. Code 0
 * clears PushState.registering so a later registration can start, codes 1 and 2 call static
 * methods, and any other code does nothing.
 */
package push.notification;

import org.apache.tika.parser.AbstractExternalProcessParser;
import org.apache.tika.utils.ProcessUtils;

public final class DeferredAction implements Runnable {
    public final int action;

    public DeferredAction(int action) {
        this.action = action;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (action) {
            case 0:
                PushState.registering = false;
                return;
            case 1:
                AbstractExternalProcessParser.a();
                return;
            case 2:
                ProcessUtils.a();
                return;
            default:
                return;
        }
    }
}
