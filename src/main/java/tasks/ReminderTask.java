package tasks;

import android.util.Log;

import core.ResultCallback;

import push.notification.DeferredAction;
import push.notification.PushState;

/**
 * The answer to a push service call. Kind 20 is the app's registration: the device id is kept for
 * the push channel, and either way the registering flag is cleared.
 */
public final class ReminderTask implements ResultCallback {
    public final int kind;
    public final Object service;
    public final Object context;

    public ReminderTask(Object service, Object context, int kind) {
        this.kind = kind;
        this.service = service;
        this.context = context;
    }

    public final void onSuccess(String deviceId) {
        if (this.kind == 20) {
            PushState.deviceId = deviceId;
            PushState.mainHandler.post(new DeferredAction(0));
        }
    }

    @Override
    public final void onError(String code, String message) {
        onFailure(code, message);
    }

    public final void onFailure(String code, String message) {
        if (this.kind == 20) {
            Log.w("HumanMessagePush", "Mobile reminder registration failed: " + code + " " + message);
            PushState.mainHandler.post(new DeferredAction(0));
        }
    }
}
