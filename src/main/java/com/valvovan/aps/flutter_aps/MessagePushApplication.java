/*
 * Runs at process start and, when the screen-width check passes (smallest width below 600dp, along
 * with the two blank checks), creates the default notification channel on Android O and later,
 * sets up the push service and stores the client in `PushState.pushClient`. `MainActivity` checks
 * that shared field before it hands any intent to its push handler.
 */
package com.valvovan.aps.flutter_aps;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.util.Log;

import app.core.PushInitializer;

import config.InitConfig;

import kotlin.text.StringsKt;

import notification.NotificationChannelApi;

import push.service.CloudPushServiceImpl;
import push.service.InitTask;

import push.notification.PushState;

public final class MessagePushApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        if (!StringsKt.isBlank("") && !StringsKt.isBlank("") && getResources().getConfiguration().smallestScreenWidthDp < 600) {
            // Notification channels only exist from API 26, so older devices skip channel creation
            // and go straight to push setup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                NotificationChannelApi.prepare();
                NotificationChannel channel = NotificationChannelApi.defaultChannel();
                notificationManager.createNotificationChannel(channel);
            }
            try {
                InitConfig builder = new InitConfig();
                builder.context = this;
                builder.appId = "";
                builder.appSecret = "";
                // The values in `builder` are copied field by field into a separate `InitConfig`,
                // which is the one passed to `PushInitializer.init`.
                InitConfig initConfig = new InitConfig();
                initConfig.context = builder.context;
                initConfig.appId = builder.appId;
                initConfig.appSecret = builder.appSecret;
                PushInitializer.init(initConfig);
                CloudPushServiceImpl pushClient = CloudPushServiceImpl.instance;
                pushClient.startService("setLogLevel", null, new InitTask(0));
                // The client is published only after `startService` returns, so any failure before
                // this line leaves `PushState.pushClient` null.
                PushState.pushClient = pushClient;
            } catch (RuntimeException e) {
                // A `RuntimeException` from setup is logged and not rethrown, so the app keeps
                // starting without push handling.
                Log.w("HumanMessagePush", "Mobile reminder initialization failed");
            }
        }
    }
}
