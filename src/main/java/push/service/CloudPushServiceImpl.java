/*
 * Singleton push service that gates work on an initialized context. registerApp rejects a null
 * application, then hands a ServiceTask to startService. startService checks the context, lazily
 * builds the helper and runs the task. Failures go to the ReminderTask as a code and message taken
 * from a built RegisterResult.
 */
package push.service;

import tasks.ReminderTask;

import results.ElsResultCodes;

import core.ServiceTask;

import logging.AgooLogger;

import results.RegisterResult;
import results.RegisterResultBuilder;

import android.app.Application;
import android.content.Context;

import push.callback.PushService;

public final class CloudPushServiceImpl implements PushService {

	public static final CloudPushServiceImpl instance = new CloudPushServiceImpl();
	public static final AgooLogger logger = new AgooLogger("CloudPushServiceImpl");
	public CloudPushServiceHelper helper;
	public Context context;

	/**
	 * Returns false without running the task while context is unset. The label becomes the failure
	 * message, for example "register" from registerApp.
	 */
	public final boolean startService(String label, ReminderTask reminderTask, Runnable runnable) {
		if (this.context == null) {
			logger.error("please call PushServiceFactory.init first");
			if (reminderTask != null) {
				RegisterResultBuilder builder = ElsResultCodes.NOT_INITIALIZED.create();
				builder.message = label;
				RegisterResult result = builder.build();
				reminderTask.onFailure(result.code(), result.message());
			}
			return false;
		}
		// The helper is created once and reused, and its constructor also sets the shared
		// PushContext.
		if (this.helper == null) {
			this.helper = new CloudPushServiceHelper(this.context);
		}
		if (runnable != null) {
			runnable.run();
		}
		return true;
	}

	/**
	 * Synchronized on the singleton, so concurrent registerApp calls run one at a time through the
	 * lazy helper creation.
	 */
	public final synchronized void registerApp(Application application, ReminderTask reminderTask) {
		if (application == null) {
			logger.error("context null");
			RegisterResultBuilder builder = ElsResultCodes.CONTEXT_NULL.create();
			builder.message = "register context null";
			RegisterResult result = builder.build();
			reminderTask.onFailure(result.code(), result.message());
			return;
		}
		startService("register", reminderTask, new ServiceTask(this, application, reminderTask, 4));
	}
}
