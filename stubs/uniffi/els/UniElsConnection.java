// Stand-in for the native ELS connection and the push server behind it, run in-process (no network).
package uniffi.els;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class UniElsConnection {
    public static final Companion Companion = new Companion();
    public final String deviceId;
    public final String appVersion;
    public final String bundleId;
    public final int logLevel;
    // What the app answered (NEED_ANSWER) or acked (NEED_ACK): {messageId, bizId, reply or null}
    public final List<Object[]> answers = new ArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private volatile boolean closed;
    private UniEventCallback events;
    private UniMsgCallback messages;
    private UniLogCallback log;

    private UniElsConnection(String deviceId, String appVersion, String bundleId, int logLevel) {
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.bundleId = bundleId;
        this.logLevel = logLevel;
    }

    public static final class Companion {
        public UniElsConnection buildConnection__Nb5tCc(String host, long appKey, boolean tls, String deviceId, String appVersion,
                String bundleId, String sessionToken, String pushToken, String appSecret, String brand, String model, int logLevel,
                int connectTimeout, String version) throws UniElsException {
            if (deviceId == null || deviceId.isEmpty()) {
                throw new UniElsException("CONNECTION_CREATION_FAILED", "deviceId is empty");
            }
            return new UniElsConnection(deviceId, appVersion, bundleId, logLevel);
        }
    }

    // Hands over the app's callbacks and connects: connecting, then connected.
    public void start(UniEventCallback events, UniMsgCallback messages, UniLogCallback log) {
        this.events = events;
        this.messages = messages;
        this.log = log;
        log("connect " + bundleId);
        events.onConnecting();
        events.onConnected();
    }

    public int newMessageId() {
        return nextId.getAndIncrement();
    }

    // The server's answer: register and token report are answered from the request, other biz messages echoed.
    public byte[] sendAndAwait(int messageId, byte bizId, byte[] data) throws UniElsException {
        if (closed) {
            throw new UniElsException("CONNECTION_ALREADY_CLOSED", "connection closed");
        }
        log("send " + messageId + " biz " + bizId);
        try {
            JSONObject request = new JSONObject(new String(data, StandardCharsets.UTF_8));
            JSONObject reply = new JSONObject();
            if ("register".equals(request.optString("cmd"))) {
                String utdid = request.optString("utdid");
                if (utdid.isEmpty()) {
                    return reply.put("resultCode", "INVALID_UTDID").toString().getBytes(StandardCharsets.UTF_8);
                }
                String seed = request.optString("appKey") + "/" + utdid + "/" + request.optString("packageName");
                reply.put("resultCode", "success");
                reply.put("deviceId", UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
                return reply.toString().getBytes(StandardCharsets.UTF_8);
            }
            if (request.has("thirdTokenType")) {
                return reply.put("resultCode", "success").toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception notJson) {
            // not a request the server reads: echoed below
        }
        return data;
    }

    public void answer(int messageId, byte bizId, byte[] reply) {
        answers.add(new Object[]{messageId, bizId, reply});
    }

    public void ack(int messageId, byte bizId) {
        answers.add(new Object[]{messageId, bizId, null});
    }

    public void close() {
        closed = true;
    }

    // Server side: pushes a biz message to the app.
    public void push(byte bizId, byte[] data, UniBizMode mode) {
        messages.onBizMessageReceived_xw3xhF8(newMessageId(), bizId, data, mode);
    }

    // Server side: closes the connection for a reason, or drops it.
    public void closeBy(UniElsCloseReason reason) {
        closed = true;
        events.onClosed(reason);
    }

    public void drop(String reason) {
        events.onDisconnected(reason);
    }

    private void log(String line) {
        if (log != null && logLevel <= 1) {
            log.onLog(UniLogLevel.INFO, "els", line);
        }
    }
}
