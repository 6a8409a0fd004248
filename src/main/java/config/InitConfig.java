package config;

import android.content.Context;

/**
 * Settings handed to PushInitializer.init: the context and the app's key pair.
 */
public final class InitConfig {
    public Context context;
    public String appId;
    public String appSecret;
}
