/*
 * Checks that MessagePushReceiver forwards only data whose apsKind is "human_message". Such data
 * goes to the Dart side as one "humanMessage" call on the push channel, with apsBinding and
 * apsDelivery renamed to binding and delivery.
 */
package com.valvovan.aps.flutter_aps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagePushReceiverTest {
    @Test
    public void humanMessageReachesDartSideOverPushChannel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        HashMap<String, String> data = new HashMap<>();
        data.put("apsKind", "other");
        data.put("apsBinding", "t1");
        data.put("apsDelivery", "{\"a\":1}");
        MessagePushReceiver receiver = new MessagePushReceiver();
        // With apsKind "other" nothing may be sent. The second call reuses the same map, so only
        // the kind differs.
        receiver.handleHumanMessage(activity, data);
        data.put("apsKind", "human_message");
        receiver.handleHumanMessage(activity, data);
        // The send is run through the main looper, so it is drained before the engine's record is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Object[]> sent = activity.engine.sent("app.channel.push");
        assertEquals(1, sent.size());
        assertEquals("humanMessage", sent.get(0)[0]);
        assertEquals(Map.of("binding", "t1", "delivery", "{\"a\":1}"), sent.get(0)[1]);
    }
}
