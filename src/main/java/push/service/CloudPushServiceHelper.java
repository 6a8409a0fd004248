/*
 * Holds an Android context and, when constructed, publishes it to the shared PushContext, creating
 * that shared instance if none exists yet.
 */
package push.service;

import core.PushContext;

import logging.AgooLogger;

import android.content.Context;

public final class CloudPushServiceHelper {

	public final Context context;

	static {
		new AgooLogger("CloudPushServiceHelper");
	}

	public CloudPushServiceHelper(Context context) {
		this.context = context;
		// This static is overwritten on every construction, so the most recently created helper's
		// context wins.
		PushContext.context = context;
		// Creates the shared push context on first use
		if (PushContext.instance == null) {
			PushContext.instance = new PushContext();
		}
	}
}
