package push.service;

import tasks.ReminderTask;

import calls.PendingCall;

import results.ElsResultCodes;

import core.ServiceTask;

import logging.AgooLogger;

import results.RegisterResult;

import android.app.Application;
import android.content.Context;

import push.callback.PushService;

public final class CloudPushServiceImpl implements PushService {

	public static final CloudPushServiceImpl instance = new CloudPushServiceImpl();
	public static final AgooLogger logger = new AgooLogger("CloudPushServiceImpl");
	public CloudPushServiceHelper helper;
	public Context context;

	/**
	 * With no context set, the task never runs and this returns false. The reminder, if given,
	 * gets NOT_INITIALIZED with the caller's label as its message.
	 */
	public final boolean startService(String str, ReminderTask reminderTask, Runnable runnable) {
		if (this.context == null) {
			logger.error("please call PushServiceFactory.init first");
			if (reminderTask != null) {
				PendingCall a2 = ElsResultCodes.NOT_INITIALIZED.create();
				a2.message = str;
				RegisterResult k2 = a2.build();
				reminderTask.onFailure(k2.code(), k2.message());
			}
			return false;
		}
		// The helper is built once and then reused by later calls.
		if (this.helper == null) {
			this.helper = new CloudPushServiceHelper(this.context);
		}
		if (runnable != null) {
			runnable.run();
		}
		return true;
	}

	/**
	 * Synchronized, so two registrations never build the helper at the same time.
	 */
	public final synchronized void registerApp(Application application, ReminderTask reminderTask) {
		if (application == null) {
			logger.error("context null");
			PendingCall a2 = ElsResultCodes.CONTEXT_NULL.create();
			a2.message = "register context null";
			RegisterResult k2 = a2.build();
			// When application is null, reminderTask must be non-null, because it is called
			// without a check.
			reminderTask.onFailure(k2.code(), k2.message());
			return;
		}
		startService("register", reminderTask, new ServiceTask(this, application, reminderTask, 4));
	}
}
