/*
 * Callback interface that receives a result as an untyped HashMap of values.
 */
package push.callback;

import java.util.HashMap;

public interface ResultCallback {

	public void onResult(HashMap hashMap);
}
