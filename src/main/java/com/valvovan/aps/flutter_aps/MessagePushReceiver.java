/*
 * Filters push payloads and forwards only `human_message` ones to the main thread, passing their
 * `apsBinding` and `apsDelivery` strings to a `HumanMessageRunnable`.
 */
package com.valvovan.aps.flutter_aps;

import android.content.Context;

import bridge.HumanMessageRunnable;

import java.util.HashMap;
import java.util.Objects;

import push.callback.PushReceiver;

import push.notification.PushState;

public final class MessagePushReceiver extends PushReceiver {
    public final void handleHumanMessage(Context context, HashMap data) {
        // A null map reads as a null kind, which fails the comparison, so nothing is posted;
        // values are cast to `String`.
        if (Objects.equals(data != null ? (String) data.get("apsKind") : null, "human_message")) {
            String template_id = (String) data.get("apsBinding");
            if (template_id != null) {
                String template_data_json = (String) data.get("apsDelivery");
                if (template_data_json != null) {
                    // Both strings must be present before anything is posted; if either is
                    // missing, the message is silently ignored.
                    PushState.mainHandler.post(new HumanMessageRunnable(template_id, template_data_json, 20));
                }
            }
        }
    }
}
