/*
 * Tests the push internals. Creating AgooInnerService builds its factory, which shares the
 * service's message store. A DispatchRunnable with code 15 cancels the registered notification ids
 * and empties the grouped-message lists and map. MultiTaskRunnable writes a byte array to a path
 * that `ByteStore.read` returns unchanged.
 */
package push.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.core.MultiTaskRunnable;
import app.task.DispatchRunnable;

import com.alibaba.sdk.android.push.oldagoo.AgooInnerService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import notification.NotificationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import store.ByteStore;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    @Test
    public void innerServiceBuildsItsPartsAndHandlesReportIntents() throws Exception {
        AgooInnerService service = Robolectric.buildService(AgooInnerService.class).create().get();
        service.onStartCommand(new Intent("org.agoo.android.intent.action.REPORT"), 0, 1);
        // Makes the test wait until the service's executor has run a task queued after the report
        // intent.
        service.executor.submit(() -> null).get();
        assertNotNull(service.agooFactory);
        assertSame(service.agooFactory.messageStore, service.messageLocalStore);
    }

    @Test
    public void clearNotificationsCancelsRegisteredIdsAndGroups() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 12 is not registered, so it must survive the dispatch.
        manager.notify(11, new Notification());
        manager.notify(12, new Notification());
        NotificationRegistry.notificationIds.add(11);
        List<Object> group = new ArrayList<>(List.of("m"));
        NotificationRegistry.groupedMessages.put("g", group);
        // The dispatch needs a helper with a context to reach the notification manager.
        CloudPushServiceImpl.instance.helper = new CloudPushServiceHelper(context);
        new DispatchRunnable(CloudPushServiceImpl.instance, 15).run();
        assertEquals(1, shadowOf(manager).size());
        // The group list itself is emptied, not only removed from the map.
        assertTrue(NotificationRegistry.notificationIds.isEmpty() && group.isEmpty() && NotificationRegistry.groupedMessages.isEmpty());
    }

    @Test
    public void byteStoreWritesTheBytes() {
        String path = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bytes").getPath();
        new MultiTaskRunnable(null, new byte[]{4, 5}, path).run();
        assertArrayEquals(new byte[]{4, 5}, ByteStore.read(path));
    }
}
