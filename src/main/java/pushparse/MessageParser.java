package pushparse;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a push message's JSON ({id, title, content, ext}) into the intent the push receiver gets.
 */
public final class MessageParser {
    public static final String ACTION_MESSAGE = "org.agoo.android.intent.action.MESSAGE";

    /**
     * Throws JSONException when pack is not a JSON object or has no id. A missing title or content
     * becomes an empty string instead.
     */
    public static Intent parse(Context context, String pack, String source) throws JSONException {
        JSONObject json = new JSONObject(pack);
        JSONObject ext = json.optJSONObject("ext");
        HashMap<String, String> extras = new HashMap<>();
        if (ext != null) {
            Iterator<String> keys = ext.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each ext value is flattened to text, so nested objects arrive as their JSON
                // string. For example, {"n":1} gives the entry "n" -> "1".
                extras.put(key, ext.optString(key));
            }
        }
        Intent intent = new Intent(ACTION_MESSAGE);
        // Setting the package limits the broadcast to this app's own receivers.
        intent.setPackage(context.getPackageName());
        intent.putExtra("messageId", json.getString("id"));
        intent.putExtra("title", json.optString("title"));
        intent.putExtra("content", json.optString("content"));
        intent.putExtra("body", pack);
        // extData is null when ext is absent or not an object, and the ext map extra is then
        // empty.
        intent.putExtra("extData", ext != null ? ext.toString() : null);
        intent.putExtra("source", source);
        intent.putExtra("ext", extras);
        return intent;
    }
}
