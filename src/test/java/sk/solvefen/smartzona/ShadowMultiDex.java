/*
 * Robolectric calls this empty static method in place of the real MultiDex.install, so the app's
 * Application can attach its base context without error.
 */
package sk.solvefen.smartzona;

import android.content.Context;
import android.support.multidex.MultiDex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for BeaconApplication.attachBaseContext: on the JVM every class is already on
 * the class path, and MultiDex.install would fail because the VM version isn't recognised as
 * multidex-capable, so install does nothing here.
 */
@Implements(MultiDex.class)
public class ShadowMultiDex {

    @Implementation
    public static void install(Context context) {
    }
}
