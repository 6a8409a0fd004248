/*
 * Answers platform method-channel calls for the main activity, and a fixed handler type picks
 * which group of calls an instance serves: install-permission queries, NFC texts from the current
 * intent, a private no-backup directory path, or push calls. The push calls read and change the
 * static fields of PushState, which other code shares. takeTap hands over a stored tap payload
 * once. registration may ask for notification permission and start device registration.
 * clearNotifications removes this app's message notifications. Each branch that returns normally
 * replies once, through success or notImplemented.
 */
package push.notification;

import tasks.ReminderTask;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import app.task.DispatchRunnable;

import com.valvovan.aps.flutter_aps.MainActivity;

import push.service.CloudPushServiceImpl;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import channel.MethodCall;
import channel.MethodCallHandler;
import channel.MethodChannelResult;

import notification.NotificationChannelApi;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * handlerType selects which method-channel calls this instance answers: 0, 1 and 2 each serve one
 * call, any other value serves the push calls. Unknown method names end in
 * methodChannelResult.notImplemented().
 */
public final class PushMethodHandler implements MethodCallHandler {
    /**
     * Fixed at construction and never changed. onMethodCall switches on it for every call.
     */
    public final int handlerType;
    public final MainActivity activity;

    public PushMethodHandler(MainActivity activity, int handlerType) {
        this.handlerType = handlerType;
        this.activity = activity;
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, MethodChannelResult methodChannelResult) {
        MainActivity mainActivity = this.activity;
        switch (this.handlerType) {
            case 0:
                if (Objects.equals(methodCall.method, "canRequestPackageInstalls")) {
                    // canRequestPackageInstalls exists only from Android O, so on older versions
                    // this call always reports true.
                    methodChannelResult.success(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? mainActivity.getPackageManager().canRequestPackageInstalls() : true);
                    return;
                } else if (Objects.equals(methodCall.method, "openRequestInstallPermissionSetting")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The package: URI opens this app's own entry in the unknown-sources
                        // settings screen. success(null) is sent at once, not after the user
                        // returns, so the caller has to query canRequestPackageInstalls again to
                        // learn the outcome.
                        mainActivity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + mainActivity.getPackageName())));
                    }
                    methodChannelResult.success(null);
                    return;
                } else {
                    methodChannelResult.notImplemented();
                    return;
                }
            case 1:
                if (Objects.equals(methodCall.method, "getInitialNfcTexts")) {
                    // Reads from the intent the activity holds at call time, not necessarily the
                    // one that first launched it.
                    methodChannelResult.success(MainActivity.extractNfcTexts(mainActivity.getIntent()));
                    return;
                } else {
                    methodChannelResult.notImplemented();
                    return;
                }
            case 2:
                if (Objects.equals(methodCall.method, "resolvePrivateNoBackupDirectory")) {
                    // Only builds the path under getNoBackupFilesDir and does not create the
                    // directory, so the caller must create it before writing.
                    methodChannelResult.success(new File(mainActivity.getNoBackupFilesDir(), "ai_harness").getAbsolutePath());
                    return;
                } else {
                    methodChannelResult.notImplemented();
                    return;
                }
            default:
                // A null method name skips the switch and ends in notImplemented.
                String method = methodCall.method;
                if (method != null) {
                    // Hash values only preselect; equals confirms. A colliding string falls
                    // through to methodChannelResult.notImplemented().
                    switch (method.hashCode()) {
                        case -1544818276:
                            if (method.equals("takeTap")) {
                                // The payload is handed over once. It is cleared right after the
                                // reply, so a second takeTap returns null until a new tap is
                                // stored.
                                methodChannelResult.success(PushState.tapPayload);
                                PushState.tapPayload = null;
                                return;
                            }
                            break;
                        case -1350309703:
                            if (method.equals("registration")) {
                                // If no push client is set, the reply is a null map rather than an
                                // error.
                                CloudPushServiceImpl cloudPushServiceImpl = PushState.pushClient;
                                Map map = null;
                                if (cloudPushServiceImpl != null) {
                                    SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("message_push", Context.MODE_PRIVATE);
                                    // The permission prompt is shown at most once while this
                                    // preference survives. The flag is written before the request
                                    // is made and is never cleared here.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && mainActivity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED && !sharedPreferences.getBoolean("permission_requested", false)) {
                                        sharedPreferences.edit().putBoolean("permission_requested", true).apply();
                                        mainActivity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 7041);
                                    }
                                    NotificationManager notificationManager = mainActivity.getSystemService(NotificationManager.class);
                                    boolean allowed;
                                    // allowed is false when notifications are off for the whole
                                    // app. On O and later it is also false when the channel
                                    // returned by NotificationChannelApi.getChannel is blocked,
                                    // while a missing channel counts as allowed.
                                    if (!notificationManager.areNotificationsEnabled()) {
                                        allowed = false;
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        NotificationChannel notificationChannel = NotificationChannelApi.getChannel(notificationManager);
                                        // A channel with IMPORTANCE_NONE is blocked.
                                        allowed = notificationChannel == null || notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
                                    } else {
                                        allowed = true;
                                    }
                                    // Registration starts only when notifications are allowed, no
                                    // device id is known yet and no attempt is in progress. The
                                    // registering flag is set before registerApp runs, so repeated
                                    // calls during the attempt do not start a second one.
                                    if (allowed && PushState.deviceId == null && !PushState.registering) {
                                        PushState.registering = true;
                                        final Application application = mainActivity.getApplication();
                                        try {
                                            cloudPushServiceImpl.registerApp(application, new ReminderTask(cloudPushServiceImpl, application, 20));
                                        } catch (RuntimeException e) {
                                            // Only exceptions thrown by registerApp itself reach
                                            // this point. The flag is reset so that a later
                                            // registration call can try again.
                                            PushState.registering = false;
                                            Log.w("HumanMessagePush", "Mobile reminder registration failed");
                                        }
                                    }
                                    // deviceId can still be null here. For example, the first call
                                    // that starts registration replies with allowed true and a
                                    // null deviceId.
                                    map = MapsKt.mapOf(new Pair("allowed", allowed), new Pair("appKey", ""), new Pair("deviceId", PushState.deviceId));
                                }
                                methodChannelResult.success(map);
                                return;
                            }
                            break;
                        case 654144411:
                            if (method.equals("clearNotifications")) {
                                // Any stored tap payload is dropped along with the notifications.
                                PushState.tapPayload = null;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    NotificationManager notificationManager = mainActivity.getSystemService(NotificationManager.class);
                                    // Only active notifications on the aps_human_messages channel
                                    // are collected, and each one is then cancelled by its tag and
                                    // id, so notifications on other channels stay.
                                    StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
                                    ArrayList arrayList = new ArrayList();
                                    for (StatusBarNotification statusBarNotification : activeNotifications) {
                                        if (Objects.equals(statusBarNotification.getNotification().getChannelId(), "aps_human_messages")) {
                                            arrayList.add(statusBarNotification);
                                        }
                                    }
                                    Iterator it = arrayList.iterator();
                                    while (it.hasNext()) {
                                        StatusBarNotification statusBarNotification = (StatusBarNotification) it.next();
                                        notificationManager.cancel(statusBarNotification.getTag(), statusBarNotification.getId());
                                    }
                                } else {
                                    // Before O there are no channels to filter on, so clearing is
                                    // handed to the push client. Without a client nothing is
                                    // cleared, but success is still sent.
                                    CloudPushServiceImpl cloudPushServiceImpl = PushState.pushClient;
                                    if (cloudPushServiceImpl != null) {
                                        cloudPushServiceImpl.startService("clearNotifications", null, new DispatchRunnable(cloudPushServiceImpl, 15));
                                    }
                                }
                                methodChannelResult.success(null);
                                return;
                            }
                            break;
                    }
                }
                // Reached for a null name, a hash that matches no case, or a hash match whose
                // equals check failed.
                methodChannelResult.notImplemented();
                return;
        }
    }
}
