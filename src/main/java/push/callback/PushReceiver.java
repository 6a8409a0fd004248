package push.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * Receives the parsed push messages and hands their extra map to the app.
 */
public abstract class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        handleHumanMessage(context, (HashMap) intent.getSerializableExtra("ext"));
    }

    public abstract void handleHumanMessage(Context context, HashMap data);
}
