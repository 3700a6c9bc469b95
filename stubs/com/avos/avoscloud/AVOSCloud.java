/**
 * Stand-in for the LeanCloud (AVOS Cloud) Android SDK's AVOSCloud entry point (not served by any
 * registry). The app only calls initialize from BaseApplication and uses the backend for nothing
 * else, so this keeps the application context and the keys it was given and talks to no server.
 */
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {

    private static Context applicationContext;
    private static String applicationId;
    private static String clientKey;

    /**
     * Records the application context and the app id and key.
     */
    public static void initialize(Context context, String appId, String appKey) {
        applicationContext = context.getApplicationContext();
        applicationId = appId;
        clientKey = appKey;
    }
}
