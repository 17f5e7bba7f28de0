/*
 * Runs as a sticky background service that watches beacon regions and turns enter and exit events
 * into stored per-region records and notifications. onStartCommand first moves records still in
 * the entered state (3) into an exit state. It then loads regions and connects a BeaconManager
 * whose ready callback (MonitoringStarter) starts monitoring and whose listener (RegionListener)
 * calls handleRegionEnter and handleRegionExit. An enter replaces the region's record with state 3
 * and may post a notification tagged with the region id under id 0. An exit sets state 2 with a
 * future time, or state 1, and ExitTimerTask then polls every 30 seconds to post exit
 * notifications under id 1.
 */
package sk.solvefen.smartzona.siaf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.estimote.sdk.BeaconManager;
import com.estimote.sdk.Region;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.BeaconApplication;
import sk.welvilor.common.http.HttpHelper;
import sk.solvefen.smartzona.controller.MainActivity;
import sk.solvefen.smartzona.data.Database;
import sk.solvefen.smartzona.data.ObjectDao2;
import sk.solvefen.smartzona.data.RegionDao;
import sk.solvefen.smartzona.data.SmartMessageDao;
import sk.solvefen.smartzona.model.DetailedStats;
import sk.solvefen.smartzona.model.ItemRecord;
import sk.solvefen.smartzona.model.ProjectEntry;

public class BeaconsMonitoringService extends Service  {

    /**
     * Created in startMonitoring and read by MonitoringStarter through this field; it stays null
     * when no regions are loaded.
     */
    BeaconManager beaconManager;
    /**
     * Raw list of region records filled by loadRegions; MonitoringStarter casts each element to
     * ItemRecord.
     */
    ArrayList regions;

    /**
     * Non-null only while the 30-second exit poll runs; startExitTimer and stopExitTimer test for
     * null, so startExitTimer schedules at most one Timer.
     */
    private Timer exitTimer;

    private void loadRegions(){
        RegionDao regionDao = new RegionDao();
        regions = regionDao.getRegionsForVisibleProjects();
    }

    /**
     * Records an exit for the region whose identifier is the ItemRecord id set in
     * MonitoringStarter, then makes sure the exit poll runs so delayed exit notifications get
     * posted.
     */
    void handleRegionExit(final Region region){

        showStatusNotification("EXIT " + region.getIdentifier());

        // Uses the static Database.instance directly; onStartCommand calls Database.getInstance in
        // updateStoredStates and startMonitoring before monitoring can deliver callbacks.
        Database.instance.getDatabase();
        Log.d("smartzona.viewer","SERVICE - onExitedRegion " + region.getIdentifier());

        RegionDao regDao = new RegionDao();
        ItemRecord iItem = regDao.getRegionById(region.getIdentifier());
        if (iItem!=null) {

            SmartMessageDao messageDao = new SmartMessageDao();
            DetailedStats inRg = messageDao.getByRegion(iItem.getId());

            if (inRg==null){
                inRg = new DetailedStats();
            }

            inRg.setProjectId(AppSettings.currentProjectId);
            inRg.setUpdatedAt(System.currentTimeMillis());

            // state 2 postpones the exit message by the region's exit delay (minutes)
            if ((iItem.getOfflineExit()==1) || (iItem.getOnlineExit()==1)){
                inRg.setState(2);
                // Example: an exit delay of 5 gives stateTime = now + 5 × 60000 = now + 300000 ms.
                inRg.setStateTime(System.currentTimeMillis() + 60*1000*iItem.getExitDelay());
            } else {
                // With neither exit flag set, the record is closed at once as state 1, and
                // ExitTimerTask posts no exit message for it because both flags are 0.
                inRg.setState(1);
                inRg.setStateTime(System.currentTimeMillis());
            }

            // A record created above has id 0 and is not written; only a record already stored for
            // the region is updated.
            if (inRg.getId()!=0){
                messageDao.updateMessage(inRg);
            }
        }

        // Started even when the region is unknown; startExitTimer does nothing while the timer
        // already runs.
        startExitTimer();
    }

    /**
     * Replaces the region's stored record with a fresh state-3 record. Unless a recent visit hides
     * it, it posts the region's enter message as a notification that opens MainActivity on the
     * region's project and object.
     */
    final void handleRegionEnter(final Region region,final List beacons){

        showStatusNotification("ENTER " + region.getIdentifier());

        Database.getInstance(getApplicationContext());
        Database.instance.getDatabase();

        RegionDao regDao = new RegionDao();

        Log.d("smartzona.viewer","SERVICE - onEnteredRegion " + region.getIdentifier() );

        ItemRecord iItem = regDao.getRegionById(region.getIdentifier());
        // Identifiers with no stored region end here, with no record and no notification.
        if (iItem==null) return;

        SmartMessageDao messageDao = new SmartMessageDao();
        DetailedStats inRg = messageDao.getByRegion(iItem.getId());

        boolean hideMessage = false;
        boolean isOffline = true;
        if (HttpHelper.isNetworkConnected(getApplication())){
            isOffline = false;
        }
        Log.d("smartzona.viewer", "SERVICE - isOffline "+isOffline);

        if (inRg!=null){
            // Example: an enter interval of 10 gives 600000 ms; with stored stateTime T, diff
            // stays negative while now < T + 600000, so the message is hidden for 10 minutes after
            // T. For a state-2 record T is the scheduled exit time, so the window begins after the
            // exit delay.
            long elapsedTime = iItem.getEnterInterval() * 60 * 1000;
            long lastEnter = inRg.getStateTime() + elapsedTime;
            long diff = System.currentTimeMillis() - lastEnter;

            // re-entering within the interval hides the message, unless online and no online message was shown yet
            if (isOffline ||
                    (!isOffline && (inRg.getOnlineMessage()!=1))){

                if (diff < 0) {
                    hideMessage = true;
                }
            }

            // The old record is deleted and the insert below replaces it, rather than updating it
            // in place.
            messageDao.deleteById(inRg.getId());
        }

        inRg = new DetailedStats();
        inRg.setUpdatedAt(System.currentTimeMillis());
        inRg.setStateTime(System.currentTimeMillis());
        inRg.setState(3);
        inRg.setProjectId(AppSettings.currentProjectId);
        inRg.setRegionId(iItem.getId());

        // Entering offline a region that has only an online enter message is marked pending;
        // entering online with nothing pending sets onlineMessage, which the next re-entry reads
        // to decide whether the interval applies while online.
        if (isOffline && (iItem.getOnlineEnter() == 1) && (iItem.getOfflineEnter() == 0) ){
            inRg.setOnlinePending(1);
        } else {
            inRg.setOnlinePending(0);
        }
        if ((inRg.getOnlinePending()==0) && (!isOffline)){
            inRg.setOnlineMessage(1);
        }

        Log.d("smartzona.viewer", "SERVICE - onEnteredRegion "+
                region.getIdentifier()+
                " onlineMsg="+inRg.getOnlineMessage() +
                " hide="+hideMessage );

        // The record is stored before the notification decision, so even a hidden message restarts
        // the re-entry interval from now.
        messageDao.insertMessage(inRg);

        if (!hideMessage) {

            // The enter message is shown only when its flag matches the current connectivity; for
            // example, offline needs offlineEnter 1.
            if (((isOffline) && (iItem.getOfflineEnter() == 1))
                || ((!isOffline) && (iItem.getOnlineEnter() == 1))) {

                NotificationManager notificationManager = (NotificationManager)
                        getSystemService(NOTIFICATION_SERVICE);

                // Removes this region's exit notification, which ExitTimerTask posts under id 1.
                notificationManager.cancel(region.getIdentifier(), 1);

                Intent notificationIntent = new Intent(this, MainActivity.class);
                if (iItem.getProjectId() > 0) {
                    notificationIntent.putExtra("StartProjectId", iItem.getProjectId());
                }
                ObjectDao2 oDao = new ObjectDao2();
                ProjectEntry object = oDao.findByRegion(iItem.getId());
                if (object != null) {
                    notificationIntent.putExtra("StartObjectId", object.getId());
                }
                // SINGLE_TOP with CLEAR_TOP reuses a running MainActivity instead of stacking
                // another, so the extras arrive as a new intent.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Masking keeps the low 28 bits, so the time-based request code is a non-negative
                // int. Notifications posted at different times therefore get separate
                // PendingIntents instead of FLAG_UPDATE_CURRENT overwriting an earlier one's
                // extras.
                PendingIntent pIntent = PendingIntent.getActivity(this,
                        (int) (System.currentTimeMillis() & 0xfffffff), notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                Notification notification;
                Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                // Before API 16 Notification.Builder lacks build(), priority and BigTextStyle, so
                // this branch uses getNotification() without them.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    notification = new Notification.Builder(this)
                            .setContentTitle(getApplicationContext().getString(R.string.app_name))
                            .setContentText(iItem.getEnterMessage())
                            .setAutoCancel(true)
                            .setSound(notificationSound)
                            .setSmallIcon(R.drawable.notification)
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                                    R.mipmap.ic_launcher))
                            .setContentIntent(pIntent)
                            .getNotification();
                } else {
                    notification = new Notification.Builder(this)
                            .setContentTitle(getApplicationContext().getString(R.string.app_name))
                            .setContentText(iItem.getEnterMessage())
                            .setAutoCancel(true)
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setSound(notificationSound)
                            .setSmallIcon(R.drawable.notification)
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                                    R.mipmap.ic_launcher))
                            .setContentIntent(pIntent)
                            .setStyle(new Notification.BigTextStyle().bigText(iItem.getEnterMessage()))
                            .build();
                }

                // Cancelling first and reusing the region tag with id 0 keeps one enter
                // notification per region.
                notificationManager.cancel(region.getIdentifier(), 0);
                notificationManager.notify(region.getIdentifier(), 0, notification);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
    }

    // builds a status notification that is never posted
    private void showStatusNotification(String text){

        Boolean isOffline = !HttpHelper.isNetworkConnected(getApplication());
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);

        text = text+ " Offline: "+isOffline;
        Notification notification;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            notification = new Notification.Builder(this)
                    .setContentTitle(getApplicationContext().getString(R.string.app_name))
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.notification)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                            R.mipmap.ic_launcher))
                    .getNotification();
        } else {
            notification = new Notification.Builder(this)
                    .setContentTitle(getApplicationContext().getString(R.string.app_name))
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSmallIcon(R.drawable.notification)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                            R.mipmap.ic_launcher))
                    .setStyle(new Notification.BigTextStyle().bigText(text))
                    .build();
        }
    }

    /**
     * Runs on every start command before monitoring begins. It deletes records whose region no
     * longer resolves, gives records still in state 3 the same state 2 or state 1 outcome as
     * handleRegionExit, and starts the exit poll if any records remain.
     */
    private void updateStoredStates(){

        Database.getInstance(((BeaconApplication)getApplication()).getApplicationContext());

        SmartMessageDao messageDao = new SmartMessageDao();

        messageDao.deleteOtherProjects();
        RegionDao regionDao = new RegionDao();

        ArrayList<DetailedStats> messages = messageDao.getAll();
        for (DetailedStats message : messages) {
            // Region ids are stored as numbers and looked up by their string form, matching the
            // identifiers MonitoringStarter gives regions.
            ItemRecord iItem = regionDao.getRegionById(String.valueOf(message.getRegionId()));
            if (iItem==null){
                messageDao.deleteById(message.getId());
                continue;
            }
            // regions still marked as entered are treated as exited
            if (message.getState()==3){
                message.setProjectId(AppSettings.currentProjectId);
                message.setUpdatedAt(System.currentTimeMillis());
                if ((iItem.getOfflineExit() == 1) || (iItem.getOnlineExit() == 1)) {
                    message.setState(2);
                    message.setStateTime(System.currentTimeMillis() + 60 * 1000 * iItem.getExitDelay());
                } else {
                    message.setState(1);
                    message.setStateTime(System.currentTimeMillis());
                }
                messageDao.updateMessage(message);
            }
        }

        // onStartCommand calls startExitTimer again afterwards, which does nothing once this call
        // has started it.
        if (messageDao.countMessages()>0){
            startExitTimer();
        }
    }

    /**
     * With no regions loaded it returns before creating a BeaconManager, so no region callbacks
     * arrive in that case.
     */
    private void startMonitoring(){
        Log.w("smartzona.viewer", "SERVICE - runMonitoring" );
        BeaconApplication app = ((BeaconApplication)getApplication());
        Database.getInstance(app.getApplicationContext());

        loadRegions();

        if (regions==null || regions.size()<=0){
            Log.w("smartzona.viewer", "Services - no beacon" );
            return;
        }

        // MonitoringStarter reads regions and beaconManager from this service once the SDK reports
        // it is ready.
        beaconManager = new BeaconManager(app);
        beaconManager.connect(new MonitoringStarter(this));
        beaconManager.setMonitoringListener(new RegionListener(this));
    }

    /**
     * ExitTimerTask runs on the Timer's own thread, first after 30 s and then every 30 s.
     */
    private void startExitTimer(){
        if (exitTimer == null) {
            ExitTimerTask timerTask = new ExitTimerTask(this);
            exitTimer = new Timer();
            exitTimer.schedule(timerTask, 30*1000,30*1000);
            Log.d("smartzona.viewer", "SERVICE - startExitTimer");
        }
    }

    /**
     * Also called from ExitTimerTask on the timer thread; Timer.cancel there lets the running task
     * finish and drops later runs.
     */
    final void stopExitTimer(){
        Log.d("smartzona.viewer", "SERVICE - stopExitTimer");

        if (exitTimer != null) {
            exitTimer.cancel();
            exitTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        Log.w("smartzona.viewer", "SERVICE - onDestroy" );

        try {
            // beaconManager is null if startMonitoring returned early; the resulting exception is
            // caught and ignored here.
            beaconManager.disconnect();
        }catch (Exception e){ }

        stopExitTimer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stale entered records are closed before startMonitoring connects, so fresh enter records
        // come only after this step.
        updateStoredStates();

        startMonitoring();

        startExitTimer();

        // START_STICKY asks Android to recreate the service after it is killed, which runs this
        // method again.
        return Service.START_STICKY;
    }

}
