/*
 * Application object that owns the beacon manager and tracks the foreground activity, so that
 * ranging results can raise notifications, prompts and navigation on the visible screen. onCreate
 * builds the BeaconManager and loads AppSettings before any activity runs. TrackedActivity sets
 * and clears currentActivity. startScanning registers a BeaconRangingListener that reads
 * currentActivity, nearestBeacon and dialog back from this object and calls showBeaconNotification
 * and onBeaconEntered.
 */
package sk.solvefen.smartzona;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.Log;

import java.util.ArrayList;

import sk.solvefen.smartzona.controller.MainActivity;
import sk.solvefen.smartzona.model.ProjectEntry;
import sk.solvefen.smartzona.siaf.R;

public class BeaconApplication  extends Application {

    BeaconManager beaconManager = null;
    /**
     * The resumed activity, or null when there is none; ranging results are dropped while it is
     * null.
     */
    TrackedActivity currentActivity = null;
    private boolean hasCurrentActivity = false;

    /**
     * The beacon prompt now open, if any. BeaconRangingListener dismisses it before showing a new
     * one, and the dialog handlers set it to null.
     */
    AlertDialog dialog;
    /**
     * The last beacon acted on: x is the object id and y picks its first, second or third action
     * set. It is (0,0) after startScanning.
     */
    Point nearestBeacon;


    /**
     * Creates a manager on the application itself only if none was set; onCreate normally sets one
     * first.
     */
    public BeaconManager getBeaconManager() {
        if (beaconManager == null) {
            beaconManager = new BeaconManager(this);
        }
        return beaconManager;
    }

    /**
     * The tag "projectId_objectId" with id 3 means a repeat for the same object replaces its
     * earlier notification instead of stacking. Tapping it opens MainActivity with the project and
     * object ids as extras, and clear-top with single-top reuses an existing MainActivity.
     */
    final void showBeaconNotification(String message , int id , int projectId){
        String mKey = String.valueOf(projectId) + "_" + String.valueOf(id);
        NotificationManager mNotifyManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        mNotifyManager.cancel(mKey,3);
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.putExtra("StartProjectId" , projectId);
        notificationIntent.putExtra("StartObjectId" , id);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The request code is the low 28 bits of the clock, which always fits in a positive int;
        // for example 0x123456789 becomes 0x3456789. Distinct codes keep FLAG_UPDATE_CURRENT from
        // overwriting the extras of another notification's intent.
        long msTime = System.currentTimeMillis() & 0xfffffff ;
        int uniqueInt = (int) msTime;
        PendingIntent intent = PendingIntent.getActivity(this, uniqueInt, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification n;
        // Before Jelly Bean the builder has no build(), priority or big-text style, so
        // getNotification makes a plain notification.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            n = new Notification.Builder(this).setContentTitle(getApplicationContext().getString(R.string.app_name))
                    .setContentText(message).setAutoCancel(true)
                    .setSound(alarmSound)
                    .setSmallIcon(R.drawable.notification)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setContentIntent(intent).getNotification();
        }else{
            n  = new Notification.Builder(this)
                    .setContentTitle(getApplicationContext().getString(R.string.app_name))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(alarmSound)
                    .setSmallIcon(R.drawable.notification)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setContentIntent(intent)
                    .setStyle(new Notification.BigTextStyle().bigText(message))
                    .build();

        }

        mNotifyManager.cancel(mKey,3);
        mNotifyManager.notify(mKey, 3, n);
    }

   /**
    * Needs a foreground activity. A beacon from another project becomes the override, and
    * navigation is reset to home with a fresh menu, so the object opens inside its own project.
    */
   void onBeaconEntered(ProjectEntry beacon){
       if (this.currentActivity != null && beacon != null) {
           int projectId = beacon.getProjectId();
           if (AppSettings.getActiveProjectId() != projectId) {
               AppSettings.setOverrideProjectId(projectId);
               NavigationHelper.resetToHome(this.currentActivity.getSupportFragmentManager());
               NavigationHelper.clearMenu();
               NavigationHelper.refreshCurrent(this.currentActivity.getSupportFragmentManager());
           }
           ViewerNavigator.openObject(this.currentActivity, beacon.getId(), true);
       }
   }

    /**
     * beaconManager must already be set, which onCreate does. Resetting nearestBeacon to (0,0)
     * makes the first beacon found count as new.
     */
    public void startScanning(ArrayList beaconUuids){
        beaconManager.reset();
        nearestBeacon = new Point(0,0);
        beaconManager.addListener(new BeaconRangingListener(this));
        beaconManager.startRanging(beaconUuids);
    }

    public void setCurrentActivity(TrackedActivity activity) {
        currentActivity = activity;
        Log.d("smartzona.viewer", "ACTIVITY MON - setCurrentActivity " + (currentActivity == null ? "NULL" : "ACTIVITY"));
        hasCurrentActivity = currentActivity != null;
    }

    public void setBeaconManager(BeaconManager beaconManager){
        this.beaconManager = beaconManager;
    }

    /**
     * currentActivity is cleared every time, but hasCurrentActivity is cleared only when force is
     * true.
     */
    public void removeCurrentActivity(boolean force){
        Log.d("smartzona.viewer","ACTIVITY MON - removeCurrentActivity ");
        if (currentActivity != null){
            currentActivity = null;
        }
        if (force){
            hasCurrentActivity = false;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // on older platforms.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The manager and the settings, including AppSettings.appContext, are ready before any
        // activity resumes.
        setBeaconManager(new BeaconManager(getApplicationContext()));
        AppSettings.load(getApplicationContext());
    }

}
