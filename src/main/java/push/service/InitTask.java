package push.service;

import android.os.Trace;

import com.alibaba.sdk.android.push.oldagoo.AgooInnerService;
import com.alibaba.sdk.android.push.oldagoo.b_2;

import emoji.EmojiLoader;

import flags.LogSwitch;

import logging.AgooLogger;

import settings.PushConfig;

import tracing.TraceSupport;

public final class InitTask implements Runnable {
	public final int action;

	public InitTask(int i) {
		this.action = i;
	}

	private final void noop() {}

	// Runs one of several small setup actions, chosen by the constructor argument
	@Override
	public final void run() {
		int i = this.action;
		// Action 0 silences logging, 1 records the inner service class name, 2 does nothing, and
		// any other value loads emoji data.
		switch (i) {
			case 0:
				AgooLogger.level = -1;
				((LogSwitch) AgooLogger.settings.logSwitch).enabled = false;
				return;
			case 1:
				CloudPushServiceHelper cloudPushServiceHelper = CloudPushServiceImpl.instance.helper;
				cloudPushServiceHelper.getClass();
				PushConfig.serviceClassName = AgooInnerService.class.getName();
				String cloudChannelAccsBroadcastAction = b_2.a;
				return;
			case 2:
				return;
			default:
				// The trace section is ended on both the success and failure paths, and a failure
				// is rethrown unchanged.
				try {
					int i2 = TraceSupport.level;
					Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
					// Loading is skipped while no loader instance exists.
					if (EmojiLoader.instance != null) {
						EmojiLoader.get().load();
					}
				} catch (Throwable th) {
					int i3 = TraceSupport.level;
					Trace.endSection();
					throw th;
				}
				Trace.endSection();
				return;
		}
	}
}
