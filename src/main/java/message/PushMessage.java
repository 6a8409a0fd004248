package message;

/**
 * A push message to report: its id, body, report type, channel and extra data.
 */
public final class PushMessage {
    public final String messageId;
    public final String message;
    public final String type;
    public final String channel;
    public final String extData;
    public boolean fromCache;

    public PushMessage(String messageId, String message, String type, String channel, String extData) {
        this.messageId = messageId;
        this.message = message;
        this.type = type;
        this.channel = channel;
        this.extData = extData;
    }
}
