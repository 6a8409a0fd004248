/*
 * Tests the channels MainActivity registers on its engine: install, storage and push. Before each
 * test the static PushState fields are reset and a fresh activity is launched. Each channel
 * answers its own methods and reports "notImplemented" for methods that belong to other channels
 * or are unknown.
 */
package push.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.valvovan.aps.flutter_aps.MainActivity;

import engine.FlutterEngine;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import push.service.CloudPushServiceImpl;

@RunWith(RobolectricTestRunner.class)
public class PushMethodHandlerTest {
    static final String PUSH = "app.channel.push";
    MainActivity activity;
    FlutterEngine engine;

    @Before
    public void launch() {
        PushState.pushClient = null;
        PushState.deviceId = null;
        PushState.registering = false;
        PushState.tapPayload = null;
        activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        engine = activity.engine;
    }

    @Test
    public void installChannel() {
        // Under Robolectric the package-install permission reads false.
        assertEquals(Boolean.FALSE, engine.invoke("app.channel.install", "canRequestPackageInstalls", null).value);
        FlutterEngine.Answer answer = engine.invoke("app.channel.install", "openRequestInstallPermissionSetting", null);
        assertEquals("success", answer.status);
        assertNull(answer.value);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", started.getAction());
        assertEquals("package:com.valvovan.aps.flutter_aps", started.getDataString());
        // An NFC method sent to the install channel is not handled there.
        assertEquals("notImplemented", engine.invoke("app.channel.install", "getInitialNfcTexts", null).status);
    }

    @Test
    public void storageChannelAnswersNoBackupDir() {
        // The storage path is the "ai_harness" folder under the activity's no-backup files
        // directory, returned as an absolute path.
        assertEquals(new File(activity.getNoBackupFilesDir(), "ai_harness").getAbsolutePath(),
                engine.invoke("app.channel.ai_harness_storage", "resolvePrivateNoBackupDirectory", null).value);
        assertEquals("notImplemented", engine.invoke("app.channel.ai_harness_storage", "takeTap", null).status);
    }

    @Test
    public void takeTapHandsPayloadOutOnce() {
        PushState.tapPayload = "tap";
        // `takeTap` returns the stored payload and clears it. The second call succeeds with null.
        assertEquals("tap", engine.invoke(PUSH, "takeTap", null).value);
        FlutterEngine.Answer again = engine.invoke(PUSH, "takeTap", null);
        assertEquals("success", again.status);
        assertNull(again.value);
        assertEquals("notImplemented", engine.invoke(PUSH, "unknown", null).status);
    }

    @Test
    public void registrationStartsOnceWithPushClient() {
        // With no push client, registration succeeds with a null answer and starts nothing.
        FlutterEngine.Answer none = engine.invoke(PUSH, "registration", null);
        assertEquals("success", none.status);
        assertNull(none.value);
        CloudPushServiceImpl.instance.context = null;
        PushState.pushClient = CloudPushServiceImpl.instance;
        Map<String, Object> expected = new HashMap<>();
        expected.put("allowed", true);
        // An empty appKey and null deviceId are expected because the service was never initialised
        // with keys.
        expected.put("appKey", "");
        expected.put("deviceId", null);
        assertEquals(expected, engine.invoke(PUSH, "registration", null).value);
        // Not initialised: the failure is posted, so registering holds until the main thread runs it.
        assertTrue(PushState.registering);
        // Registration requests a runtime permission under code 7041, the same code whose result
        // sends "changed".
        assertEquals(7041, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PushState.registering);
        PushState.deviceId = "dev";
        expected.put("deviceId", "dev");
        // Once a deviceId is known, registration returns it and does not set `registering` again.
        assertEquals(expected, engine.invoke(PUSH, "registration", null).value);
        assertFalse(PushState.registering);
    }

    @Test
    public void clearNotificationsCancelsOnlyHumanMessages() {
        NotificationManager nm = activity.getSystemService(NotificationManager.class);
        // Only the notification on channel "aps_human_messages" should be cancelled. Id 2 on
        // another channel must remain.
        nm.notify(1, new Notification.Builder(activity, "aps_human_messages").setSmallIcon(android.R.drawable.ic_dialog_info).build());
        nm.notify(2, new Notification.Builder(activity, "other").setSmallIcon(android.R.drawable.ic_dialog_info).build());
        PushState.tapPayload = "tap";
        assertEquals("success", engine.invoke(PUSH, "clearNotifications", null).status);
        // Clearing notifications also drops any pending tap payload.
        assertNull(PushState.tapPayload);
        assertEquals(1, nm.getActiveNotifications().length);
        assertEquals(2, nm.getActiveNotifications()[0].getId());
    }
}
