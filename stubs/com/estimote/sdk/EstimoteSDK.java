// Stand-in for the beacon SDK's entry point (the SDK is not served anywhere): holds the
// application context and the cloud credentials given to initialize, which the cloud client reads.
package com.estimote.sdk;

import android.content.Context;

public class EstimoteSDK {

    private static Context applicationContext;
    private static String appId;
    private static String appToken;

    public static void initialize(Context context, String id, String token) {
        applicationContext = context.getApplicationContext();
        appId = id;
        appToken = token;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppToken() {
        return appToken;
    }
}
