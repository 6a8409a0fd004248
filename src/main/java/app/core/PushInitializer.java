package app.core;

import config.InitConfig;

import push.service.CloudPushServiceImpl;
import push.service.InitTask;
import push.service.KeyConfigTask;

/**
 * Gives the push service its context, then stores the app key pair and records the inner service.
 */
public final class PushInitializer {

    public static void init(InitConfig initConfig) {
        CloudPushServiceImpl service = CloudPushServiceImpl.instance;
        service.context = initConfig.context.getApplicationContext();
        service.startService("setAppKey", null, new KeyConfigTask(initConfig.appId, 0));
        service.startService("setAppSecret", null, new KeyConfigTask(initConfig.appSecret, 1));
        service.startService("init", null, new InitTask(1));
    }
}
