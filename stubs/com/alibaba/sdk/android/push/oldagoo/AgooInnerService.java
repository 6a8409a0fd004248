// Vendor stub (old agoo inner service): builds the agoo parts, then handles its intents in order off the main thread.
package com.alibaba.sdk.android.push.oldagoo;

import agoo.NotifyReporter;
import agoo.PushFactory;
import agoo.ServiceHolder;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.core.MultiTaskRunnable;
import app.task.DispatchRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import store.MessageStore;

public class AgooInnerService extends Service {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public PushFactory agooFactory;
    public NotifyReporter notifyManager;
    public MessageStore messageLocalStore;

    @Override
    public void onCreate() {
        super.onCreate();
        executor.execute(new DispatchRunnable(this, 14));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        executor.execute(new MultiTaskRunnable(intent, new ServiceHolder(this), 3));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // A report intent sends the cached reports
    public void onHandleIntent(Intent intent) {
        if (intent != null && "org.agoo.android.intent.action.REPORT".equals(intent.getAction())) {
            new DispatchRunnable(agooFactory, 18).run();
        }
    }
}
