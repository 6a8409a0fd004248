/*
 * Registers the app with the push service over an ELS connection when kind is 4; other kinds do
 * nothing. The AGOO channel's registering flag blocks a second registration. The task then
 * publishes the context, marks the channel initializing and connects. The channel takes the ELS
 * events and answers the reminder task. A failed connect rolls the channel back and reports the
 * error.
 */
package core;

import agoo.AgooChannel;
import agoo.ChannelState;

import android.content.Context;
import android.content.pm.PackageInfo;

import application.AppContext;

import com.alibaba.sdk.android.ams.common.securitybox.SecurityBoxService;
import com.alibaba.sdk.android.ams.common.securitybox.SecurityBoxServiceFactory;

import els.connection.ElsConnectionConfig;
import els.connection.ElsConnectionOptions;
import els.connection.ElsManager;

import pkginfo.PackageInfoProvider;

import results.ElsResultCodes;

import tasks.ReminderTask;

import utdid.UtdidProvider;

/**
 * A push service call run once the service has its context. Kind 4 registers the app: it connects
 * ELS for the AGOO channel, whose registration then answers the reminder.
 */
public final class ServiceTask implements Runnable {
    // The ELS server's host, a setting; the stand-in server runs in-process
    public static String host = System.getProperty("els.host", "localhost");
    public final Object service;
    public final Context context;
    public final ReminderTask reminderTask;
    public final int kind;

    public ServiceTask(Object service, Context context, ReminderTask reminderTask, int kind) {
        this.service = service;
        this.context = context;
        this.reminderTask = reminderTask;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind != 4) {
            return;
        }
        AgooChannel channel = AgooChannel.instance;
        // A registration in flight is not started again.
        if (!channel.registering.compareAndSet(false, true)) {
            return;
        }
        AppContext.context = this.context;
        channel.state = ChannelState.INITIALIZING;
        channel.initCallback = this.reminderTask;
        SecurityBoxService box = SecurityBoxServiceFactory.getSecurityBoxService();
        try {
            PackageInfo info = PackageInfoProvider.get(this.context).getPackageInfo();
            // The version falls back to an empty string when the package info or its versionName
            // is null. A non-numeric app key makes Long.parseLong throw NumberFormatException,
            // which the catch below handles like a failed connect.
            ElsConnectionConfig config = new ElsConnectionConfig(host, UtdidProvider.getUtdid(this.context),
                    info != null && info.versionName != null ? info.versionName : "", String.valueOf(box.getAppSecret()),
                    this.context.getPackageName(), Long.parseLong(box.getAppKey()));
            ElsManager.INSTANCE.connect(config, new ElsConnectionOptions(null, 1), "", "", channel);
        } catch (Exception e) {
            AgooChannel.logger.error("ELS connect failed: " + e.getMessage());
            // Resets the state, flag and callback so a later run can start registration again. The
            // reminder is told only when one was given.
            channel.state = ChannelState.UNINITIALIZED;
            channel.registering.set(false);
            channel.initCallback = null;
            if (this.reminderTask != null) {
                this.reminderTask.onFailure(ElsResultCodes.ELS_CONNECTION_ERROR.code(), e.getMessage());
            }
        }
    }
}
