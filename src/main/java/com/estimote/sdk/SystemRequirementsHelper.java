package com.estimote.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;

import com.estimote.sdk.internal.utils.Logger;
import com.estimote.sdk.service.BeaconService;

import java.util.List;

/**
 * Helps to verify that system meets requirements and logs messages indicating them
 * if they are not.
 */
public class SystemRequirementsHelper {

    /**
     * The rationale check uses only the coarse permission, though hasLocationPermission also
     * accepts fine.
     */
    private static final String LOCATION_PERMISSION = "android.permission.ACCESS_COARSE_LOCATION";
    /**
     * API level of Android M. Runtime permissions and the location-mode check apply from here on.
     */
    private static final int ANDROID_M_SDK = 23;
    /**
     * Only the top task is needed to tell whether this app is in front.
     */
    private static final int RUNNING_TASK_LIMIT = 1;

    /**
     * Below API 23 there are no runtime permissions, so this always returns false there.
     */
    public static boolean shouldShowLocationRationale(Activity activity) {
        if (Build.VERSION.SDK_INT >= ANDROID_M_SDK) {
            return activity.shouldShowRequestPermissionRationale(LOCATION_PERMISSION);
        } else {
            return false;
        }
    }

    /**
     * Checks if device supports Bluetooth LE.
     *
     * @return TRUE if device supports Bluetooth LE, FALSE otherwise.
     */
    public static boolean isBluetoothLeSupported(Context context) {
        // The short-circuit skips the feature query on API levels below 18.
        return Build.VERSION.SDK_INT >= 18
               && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Checks if Bluetooth is enabled.
     *
     * @return True if Bluetooth is enabled, false otherwise.
     */
    public static boolean isBluetoothEnabled(Context context) {
        // BluetoothManager exists only from API 18, so older devices always report Bluetooth as
        // disabled.
        if (Build.VERSION.SDK_INT >= 18) {
            final BluetoothManager bluetoothManager =
                    (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            final BluetoothAdapter adapter = bluetoothManager.getAdapter();
            // A null adapter counts as disabled.
            return adapter != null && adapter.isEnabled();
        }
        return false;
    }

    /**
     * Checks if location services are enabled (always true below Android M).
     *
     * @return True if location service is enabled, false otherwise.
     */
    public static boolean isLocationServiceEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= ANDROID_M_SDK) {
            try {
                // Any mode other than LOCATION_MODE_OFF counts as enabled. A missing setting
                // counts as disabled.
                int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Checks if a location permission (fine or coarse) is granted.
     *
     * @return True if permission is granted, else false.
     */
    public static boolean hasLocationPermission(Context context) {
        // Either permission is enough. Coarse isn't required when fine is granted.
        final int locationFine = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        final int locationCoarse = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        return locationFine == PackageManager.PERMISSION_GRANTED || locationCoarse == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks if system requirements are fulfilled. Those are:
     * <p/>
     * - manifest config (permissions and declarations)
     * <p/>
     * <p>- (Android M+) location services are enabled
     * <p/>
     * - (Android M+) if app is being run in background, it's required for the app to have permission
     * to access location.
     * <p/>
     * It does not check if Bluetooth is on. If requirements are not met, then log messages
     * describing the errors are printed out.
     *
     * @return A status about system requirements.
     */
    public static boolean areRequirementsMet(Context context) {
        // Manifest checks come first and log their own errors. Because of short-circuiting, the
        // service declaration isn't checked when Bluetooth permissions are missing.
        if (hasBluetoothPermissions(context) && hasBeaconServiceDeclared(context)) {
            if (Build.VERSION.SDK_INT >= ANDROID_M_SDK) {
                if (!isLocationServiceEnabled(context)) {
                    Logger.error("On Android M and above detecting beacons requires Location to be turned on. " +
                        "You should ask user to enable it. See SystemRequirementsHelper#isLocationServiceForBluetoothLeEnabled.");
                    return false;
                } else if (isTargetingAndroidM(context)) {
                    if (!hasLocationPermission(context)) {
                        Logger.error("Your app is targeting Android M (SDK 23). " +
                            "You need to acquire one the location permissions: " +
                            "ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION");
                        return false;
                    }
                } else {
                    // For older targets, this fails, with its message, only when the app is in the
                    // background without permission. Otherwise the check passes.
                    if (!isAppInForeground(context) && !hasLocationPermission(context)) {
                        Logger.error("Although your app is not targeting Android M (SDK 23) in order to scan in background you need to acquire one of the location permissions: " +
                            "ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION");
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    private static boolean hasBluetoothPermissions(Context context) {
        // Both BLUETOOTH and BLUETOOTH_ADMIN must be granted. Missing either one fails the check.
        final int bluetooth = context.checkCallingOrSelfPermission(Manifest.permission.BLUETOOTH);
        final int bluetoothAdmin = context.checkCallingOrSelfPermission(Manifest.permission.BLUETOOTH_ADMIN);
        if (bluetooth != PackageManager.PERMISSION_GRANTED
            || bluetoothAdmin != PackageManager.PERMISSION_GRANTED) {
            Logger.error("AndroidManifest.xml does not contain " +
                "android.permission.BLUETOOTH or " +
                "android.permission.BLUETOOTH_ADMIN permissions. " +
                "You need to have declared both permissions.");
            return false;
        }
        return true;
    }

    private static boolean hasBeaconServiceDeclared(Context context) {
        // Explicit intent for BeaconService. An empty resolve list means the manifest has no
        // matching service entry.
        final Intent beaconServiceIntent = new Intent(context, BeaconService.class);
        final List<ResolveInfo> list =
                context.getPackageManager().queryIntentServices(beaconServiceIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() == 0) {
            Logger.error("AndroidManifest.xml does not contain BeaconService declaration.");
            return false;
        }
        return true;
    }

    private static boolean isTargetingAndroidM(Context context) {
        return context.getApplicationInfo().targetSdkVersion >= ANDROID_M_SDK;
    }

    private static boolean isAppInForeground(Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A SecurityException is treated as foreground, so the background permission check then
        // passes.
        try {
            final List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(RUNNING_TASK_LIMIT);
            // An empty task list counts as background.
            return !runningTaskInfo.isEmpty() && context.getPackageName().equals(runningTaskInfo.get(0).topActivity.getPackageName());
        } catch (SecurityException e) {
            Logger.error("Checking if app is in foreground stopped working. Please notify Estimote at support@vendor.example.");
            return true;
        }
    }
}
