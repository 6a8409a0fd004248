package events;

import channel.MethodChannel;
import channel.MethodChannelResult;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * The scanner's event sink and permission reminder: events and errors go to the Dart side over
 * the event channel; a permission result answers the waiting method call.
 */
public final class EventSink {
    public final MethodChannel channel;
    public final MethodChannelResult result;

    public EventSink(MethodChannel channel, MethodChannelResult result) {
        this.channel = channel;
        this.result = result;
    }

    public final void sendEvent(Map event) {
        channel.call("event", event, null);
    }

    public final void sendError(String code, String message) {
        channel.call("error", MapsKt.mapOf(new Pair("code", code), new Pair("message", message)), null);
    }

    // A null error code means the permission was granted.
    public final void onPermissionResult(String errorCode) {
        if (errorCode == null) {
            result.success(true);
        } else {
            result.error(errorCode, "Camera permission denied.", null);
        }
    }
}
