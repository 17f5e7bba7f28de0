// Stand-in for the beacon SDK's internal Logger (the SDK is not served anywhere): writes to the
// Android log under the app's tag.
package com.estimote.sdk.internal.utils;

import android.util.Log;

public class Logger {

    public static void error(String message) {
        Log.e("smartzona.viewer", message);
    }

    public static void warn(String message) {
        Log.w("smartzona.viewer", message);
    }
}
