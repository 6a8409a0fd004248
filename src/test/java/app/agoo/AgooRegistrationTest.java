/*
 * Robolectric tests of push registration. The first drives a registration through the app's method
 * channel, then checks report flushing and the replies to server pushes. The second checks that a
 * cached device id is reused unless a legacy preference is present. The third checks native error
 * mapping and ELS log levels.
 */
package app.agoo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import agoo.AgooChannel;
import agoo.PushFactory;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.util.Log;

import app.core.ElsExceptionMapper;
import app.core.PushInitializer;
import app.scanner.CallbackRunner;
import app.task.DispatchRunnable;

import com.alibaba.sdk.android.ams.common.securitybox.SecurityBoxService;
import com.alibaba.sdk.android.ams.common.securitybox.SecurityBoxServiceFactory;
import com.valvovan.aps.flutter_aps.MainActivity;

import config.InitConfig;

import flags.LogSwitch;

import logging.AgooLogger;

import core.ResultCallback;

import els.connection.ElsErrorCode;
import els.connection.ElsLogCallback;
import els.connection.ElsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import push.notification.PushState;
import push.service.CloudPushServiceImpl;

import uniffi.els.UniBizMode;
import uniffi.els.UniElsConnection;
import uniffi.els.UniElsException;
import uniffi.els.UniLogLevel;

import utdid.UtdidProvider;

@RunWith(RobolectricTestRunner.class)
public class AgooRegistrationTest {
    /**
     * Name of the legacy shared-preferences file whose bind_status entry forces a fresh
     * registration.
     */
    static final String LEGACY = "EMAS_AGOO_BINDAliyunPushmsgacs.cn-zhangjiakou.aliyuncs.com";

    @Test
    public void registrationOnThePushChannelAnswersTheServersDeviceId() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        InitConfig config = new InitConfig();
        config.context = activity;
        config.appId = "333";
        config.appSecret = "secret";
        // The push SDK is initialized with this activity before the channel is used.
        PushInitializer.init(config);
        PushState.pushClient = CloudPushServiceImpl.instance;
        // Clears both the in-memory and the stored device id, so registration has to obtain a new
        // one.
        PushState.deviceId = null;
        SecurityBoxServiceFactory.getSecurityBoxService().storeAgooDeviceId(null);
        activity.engine.invoke("app.channel.push", "registration", null);
        // Polls up to 250 times, 20 ms apart (about 5 s), running queued main-looper tasks until a
        // device id arrives and registering clears.
        for (int i = 0; i < 250 && (PushState.deviceId == null || PushState.registering); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The stored id must match PushState, and a second channel call must return it under
        // deviceId.
        String assigned = SecurityBoxServiceFactory.getSecurityBoxService().getAgooDeviceId();
        assertNotNull(assigned);
        assertEquals(assigned, PushState.deviceId);
        assertFalse(PushState.registering);
        assertEquals(assigned, ((Map) activity.engine.invoke("app.channel.push", "registration", null).value).get("deviceId"));
        // With a device id in place, a vendor token report succeeds.
        assertTrue(AgooTokenReporter.reportToken(activity, "HUAWEI", "token", null));

        // Cached report rows are reported over the live session; a row with an unknown type stays.
        PushFactory factory = PushFactory.create(activity);
        factory.messageStore.addLog("m1", "0", "{}", "agoo", null);
        factory.messageStore.addLog("m2", "5", "{}", "agoo", null);
        // Runs kind 18 directly on the test thread, with no executor.
        new DispatchRunnable(factory, 18).run();
        // After the flush, exactly one row must still be pending, and it must be m2.
        try (Cursor left = factory.messageStore.dbHelper.getReadableDatabase().rawQuery("select message_id from push_report_log where reported = 0", null)) {
            assertTrue(left.moveToFirst());
            assertEquals("m2", left.getString(0));
            assertEquals(1, left.getCount());
        }

        // A pushed message that needs an answer is answered; one that needs an ack is acked.
        UniElsConnection server = ElsManager.INSTANCE.getHolder().getSession().connection;
        // Pushes twice on the push business id, once asking for an answer and once for an ack.
        server.push((byte) AgooChannel.PUSH_BIZ_ID, "{}".getBytes(), UniBizMode.NEED_ANSWER);
        server.push((byte) AgooChannel.PUSH_BIZ_ID, "{}".getBytes(), UniBizMode.NEED_ACK);
        // Waits up to about 5 s for both replies to be recorded.
        for (int i = 0; i < 250 && server.answers.size() < 2; i++) {
            Thread.sleep(20);
        }
        assertEquals(2, server.answers.size());
        // Exactly one of the two replies has a null third element, so the answer and the ack
        // differ in that slot.
        assertTrue((server.answers.get(0)[2] == null) != (server.answers.get(1)[2] == null));
        // Closes the ELS client so its connection does not carry into other tests.
        ElsManager.INSTANCE.client().close();
    }

    @Test
    public void cachedRegistrationIsReusedUnlessLegacyCacheIsFound() {
        Context context = RuntimeEnvironment.getApplication();
        SecurityBoxService box = SecurityBoxServiceFactory.getSecurityBoxService();
        // Seeds a cached registration: SDK version, device id and the current utdid.
        box.storeSDKVersionForAgoo("4.0.0");
        box.storeAgooDeviceId("cached-id");
        box.storeUTDIDForAgoo(UtdidProvider.getUtdid(context));
        List<String> told = new ArrayList<>();
        ResultCallback callback = new ResultCallback() {
            public void onSuccess(String deviceId) {
                told.add(deviceId);
            }

            public void onError(String code, String message) {
                told.add(code);
            }
        };
        AgooChannel channel = AgooChannel.instance;
        channel.initCallback = callback;
        // Kind 3 runs the channel's init, which must answer with the cached id and mark the
        // channel initialized.
        new CallbackRunner(channel, context, 3).run();
        assertEquals(List.of("cached-id"), told);
        assertTrue(channel.initialized.get());

        // A legacy cache is cleared and forces a fresh registration, which fails with no connection.
        context.getSharedPreferences(LEGACY, 0).edit().putString("bind_status", "1").commit();
        channel.initCallback = callback;
        new CallbackRunner(channel, context, 3).run();
        // The second run adds connection error 2001 after the cached id, removes the legacy key
        // and leaves the channel uninitialized.
        assertEquals(List.of("cached-id", "2001"), told);
        assertFalse(context.getSharedPreferences(LEGACY, 0).contains("bind_status"));
        assertFalse(channel.initialized.get());
    }

    @Test
    public void nativeErrorsMapToElsErrorCodesAndLogLinesKeepTheirLevel() {
        // A known native error name maps to the matching code, and an unknown one falls back to
        // INTERNAL_ERROR.
        assertEquals(ElsErrorCode.CONNECTION_ALREADY_CLOSED, ElsExceptionMapper.map(new UniElsException("CONNECTION_ALREADY_CLOSED", "closed")).errorCode);
        assertEquals(ElsErrorCode.INTERNAL_ERROR, ElsExceptionMapper.map(new UniElsException("SOMETHING_ELSE", "odd")).errorCode);

        ((LogSwitch) AgooLogger.settings.logSwitch).enabled = true;
        // Logging is switched on at verbose level so the WARN line is not filtered out.
        AgooLogger.level = Log.VERBOSE;
        new ElsLogCallback().onLog(UniLogLevel.WARN, "net", "slow");
        // Reads the first line logged under the ELS tag. Its level must stay WARN, and its message
        // is the bracketed target followed by the text.
        ShadowLog.LogItem line = ShadowLog.getLogsForTag("ELS").get(0);
        assertEquals(Log.WARN, line.type);
        assertEquals("[net] slow", line.msg);
    }
}
