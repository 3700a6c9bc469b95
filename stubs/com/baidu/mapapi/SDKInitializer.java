package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's SDKInitializer (the SDK is not served by any registry):
 * keeps the application context that the map stand-ins decode their resources with.
 */
public class SDKInitializer {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * The context given to initialize, for the stand-ins of this SDK.
     */
    public static Context getContext() {
        return sContext;
    }
}
