package bridge;

import channel.MethodChannel;

import java.util.HashMap;

import push.notification.PushState;

/**
 * Main-thread work chosen by kind; kind 20 hands a human message to the Dart side over the push
 * channel.
 */
public final class HumanMessageRunnable implements Runnable {
    public final String binding;
    public final String delivery;
    public final int kind;

    public HumanMessageRunnable(String binding, String delivery, int kind) {
        this.binding = binding;
        this.delivery = delivery;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 20:
                MethodChannel call = PushState.pushChannel;
                // Without an attached push channel the message is dropped.
                if (call != null) {
                    HashMap<String, String> message = new HashMap<>();
                    message.put("binding", binding);
                    message.put("delivery", delivery);
                    call.call("humanMessage", message, null);
                }
                return;
            default:
                return;
        }
    }
}
