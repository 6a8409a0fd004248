/*
 * Tests CloudPushServiceImpl through its shared static instance. Before each test the context and
 * helper are cleared so the service starts uninitialised, and `registering` is set so the failure
 * paths can be seen clearing it. The `@After` hook restores the logger level, the log switch and
 * the emoji loader, which these statics would otherwise carry into later tests. `failureLog` runs
 * the posted failure on the main looper and returns the first "HumanMessagePush" log line.
 */
package push.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.sdk.android.ams.common.securitybox.SecurityBoxService;
import com.alibaba.sdk.android.ams.common.securitybox.SecurityBoxServiceFactory;
import com.alibaba.sdk.android.push.oldagoo.AgooInnerService;

import app.core.PushInitializer;
import config.InitConfig;
import emoji.EmojiLoader;
import flags.LogSwitch;
import logging.AgooLogger;
import push.notification.PushState;
import results.ElsResultCodes;
import settings.PushConfig;
import tasks.ReminderTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CloudPushServiceImplTest {
    private final CloudPushServiceImpl service = CloudPushServiceImpl.instance;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A one-element array so the lambdas below can set the flag.
     */
    private final boolean[] ran = {false};

    @Before
    public void reset() {
        service.context = null;
        service.helper = null;
        PushState.registering = true;
        PushState.deviceId = null;
    }

    @After
    public void restoreLog() {
        AgooLogger.level = 2;
        ((LogSwitch) AgooLogger.settings.logSwitch).enabled = true;
        EmojiLoader.instance = null;
    }

    private String failureLog() {
        // Failures are posted to the main thread, so `registering` stays true until the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PushState.registering);
        return ShadowLog.getLogsForTag("HumanMessagePush").get(0).msg;
    }

    @Test
    public void startServiceBeforeInitFailsReminderWithNotInitialized() {
        // An uninitialised service refuses the start. It returns false and does not run the
        // runnable. The logged line ends with the `NOT_INITIALIZED` code and the action name.
        assertFalse(service.startService("register", new ReminderTask(service, app, 20), () -> ran[0] = true));
        assertFalse(ran[0]);
        assertTrue(failureLog().endsWith(ElsResultCodes.NOT_INITIALIZED.code() + " register"));
    }

    @Test
    public void initGivesContextStoresKeysAndRecordsService() {
        InitConfig config = new InitConfig();
        config.context = app;
        config.appId = "key";
        config.appSecret = "secret";
        // `init` stores the app key and secret in the security box, records AgooInnerService as
        // the service class and builds a helper on the given context.
        PushInitializer.init(config);
        assertTrue(service.startService("run", null, () -> ran[0] = true));
        assertTrue(ran[0]);
        SecurityBoxService box = SecurityBoxServiceFactory.getSecurityBoxService();
        assertEquals("key", box.getAppKey());
        assertEquals("secret", box.getAppSecret());
        assertEquals(AgooInnerService.class.getName(), PushConfig.serviceClassName);
        assertSame(app, service.helper.context);
    }

    @Test
    public void registerAppWithoutApplicationFailsWithContextNull() {
        // A null application fails with the `CONTEXT_NULL` code and the message "register context
        // null".
        service.registerApp(null, new ReminderTask(service, null, 20));
        assertTrue(failureLog().endsWith(ElsResultCodes.CONTEXT_NULL.code() + " register context null"));
    }

    @Test
    public void initTaskSilencesLogAndLoadsEmojiOnlyWithLoader() {
        new InitTask(0).run();
        // Code 0 sets the log level to -1 and turns the log switch off.
        assertEquals(-1, AgooLogger.level);
        assertFalse(((LogSwitch) AgooLogger.settings.logSwitch).enabled);
        // With no emoji loader set, code 3 does nothing and must not throw.
        new InitTask(3).run();
        int[] loads = {0};
        EmojiLoader.instance = new EmojiLoader() {
            @Override
            public void load() {
                loads[0]++;
            }
        };
        new InitTask(3).run();
        // With a loader installed, code 3 calls `load` exactly once.
        assertEquals(1, loads[0]);
    }

    @Test
    public void serviceFailureExceptionKeepsResult() {
        ServiceFailureException e = new ServiceFailureException(ElsResultCodes.CONTEXT_NULL);
        assertSame(ElsResultCodes.CONTEXT_NULL, e.failure);
        // The exception keeps the result code object, and its message is that code's description.
        assertEquals(ElsResultCodes.CONTEXT_NULL.description(), e.getMessage());
    }
}
