package service;

import android.content.Context;

import settings.PushConfig;

/**
 * Names the service that handles the app's agoo intents, as recorded at init.
 */
public final class ServiceNameLookup {

    public static String getCustomServiceName(Context context) {
        return PushConfig.serviceClassName;
    }
}
