/*
 * Runnable that performs one setup step chosen by an integer action code. Code 0 turns agoo
 * logging off. Code 1 points the push config at the inner service class. Code 2 does nothing. Any
 * other code loads emoji data inside a trace section.
 */
package push.service;

import android.os.Trace;

import java.util.Objects;

import com.alibaba.sdk.android.push.oldagoo.AgooInnerService;

import emoji.EmojiLoader;

import flags.LogSwitch;

import logging.AgooLogger;

import settings.PushConfig;

public final class InitTask implements Runnable {
	public final int action;

	public InitTask(int action) {
		this.action = action;
	}

	// Runs one of several small setup actions, chosen by the constructor argument
	@Override
	public final void run() {
		switch (this.action) {
			case 0:
				AgooLogger.level = -1;
				((LogSwitch) AgooLogger.settings.logSwitch).enabled = false;
				return;
			case 1:
				// Throws NullPointerException if startService has not yet created the helper.
				Objects.requireNonNull(CloudPushServiceImpl.instance.helper);
				PushConfig.serviceClassName = AgooInnerService.class.getName();
				return;
			case 2:
				return;
			// Every code other than 0 to 2, for example 3, takes this emoji-loading branch.
			default:
				try {
					Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
					if (EmojiLoader.instance != null) {
						EmojiLoader.get().load();
					}
				} catch (Throwable th) {
					// The trace section is ended on the exception path too, so begin and end stay
					// paired.
					Trace.endSection();
					throw th;
				}
				Trace.endSection();
				return;
		}
	}
}
