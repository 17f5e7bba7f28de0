/*
 * Gives the cloud code its private preferences store, which holds the auth cookie, and builds the
 * User-Agent header from the app name, device name, Android release and SDK version.
 */
package com.estimote.sdk.cloud.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class CloudHelper {

  public static SharedPreferences getPreferences(Context context) {
    return context.getSharedPreferences("estimote", Context.MODE_PRIVATE);
  }

  private static String getDeviceName() {
    // Avoids repeating the maker: a model name that already begins with the manufacturer name is
    // used alone.
    if (Build.MODEL.startsWith(Build.MANUFACTURER)) {
      return Build.MODEL;
    } else {
      return Build.MANUFACTURER + " " + Build.MODEL;
    }
  }

  public static String getUserAgent(Context context) {
    return String.format("%s (%s; Android %s) EstimoteAndroidSDK/%s like EstimoteSDK/4.0.0",
        getAppName(context), getDeviceName(), Build.VERSION.RELEASE, "0.10.0");
  }

  private static String getAppName(Context context) {
    // Uses the app's label resource when one is set, and the package name otherwise.
    return context.getApplicationInfo().labelRes != 0 ? context.getString(context.getApplicationInfo().labelRes) : context.getPackageName();
  }
}
