/*
 * Polls stored region records every 30 seconds on the timer thread started by
 * BeaconsMonitoringService. Each record returned by getExpired is set to state 1 and saved. If its
 * region's exit message is non-empty and the exit flag for the current connectivity is set, the
 * message is posted as a notification tagged with the region id under id 1. When countMessages
 * reports zero, the task stops its own timer through the service.
 */
package sk.solvefen.smartzona.siaf;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.util.List;
import java.util.TimerTask;

import sk.welvilor.common.http.HttpHelper;
import sk.solvefen.smartzona.data.Database;
import sk.solvefen.smartzona.data.RegionDao;
import sk.solvefen.smartzona.data.SmartMessageDao;
import sk.solvefen.smartzona.model.DetailedStats;
import sk.solvefen.smartzona.model.ItemRecord;

class ExitTimerTask extends TimerTask {

    /**
     * Supplies the Context for connectivity and notifications, and stopExitTimer.
     */
    final BeaconsMonitoringService service;

    ExitTimerTask(BeaconsMonitoringService svc){
        service = svc;
    }

    @Override
    public void run() {

        // Uses Database.instance directly; the service calls Database.getInstance in
        // onStartCommand before it starts this timer.
        Database.instance.getDatabase();
        Log.d("smartzona.viewer", "SERVICE - onExitTimer");

        SmartMessageDao messageDao = new SmartMessageDao();
        List messages = messageDao.getExpired();

        boolean isOffline = true;
        // Connectivity is read once per run and applied to every expired record.
        if (HttpHelper.isNetworkConnected(service.getApplication())) {
            isOffline = false;
        }
        Log.d("smartzona.viewer", "SERVICE - isOffline "+isOffline);

        for (Object message : messages) {
            DetailedStats item = (DetailedStats) message;

            // Saved as state 1 before the region lookup, so a record whose region is gone is still
            // closed.
            item.setState(1);
            messageDao.updateMessage(item);

            RegionDao regionDao = new RegionDao();
            String regionId = String.valueOf(item.getRegionId());
            ItemRecord iRegion = regionDao.getRegionById(regionId);

            if (iRegion == null) continue;

            if (iRegion.getExitMessage().length()>0) {

                // Example: offline with offlineExit 1 posts; online with only offlineExit 1 posts
                // nothing, but the record stays in state 1 either way.
                if (((isOffline) && (iRegion.getOfflineExit() == 1))
                        || ((!isOffline) && (iRegion.getOnlineExit() == 1))) {

                    NotificationManager notificationManager = (NotificationManager)
                            service.getSystemService(service.NOTIFICATION_SERVICE);

                    // Removes this region's enter notification, which the service posts under id
                    // 0.
                    notificationManager.cancel(regionId, 0);

                    Uri notificationSound = RingtoneManager.getDefaultUri( RingtoneManager.TYPE_NOTIFICATION);
                    Notification notification;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        notification = new Notification.Builder(service)
                                .setContentTitle(service.getApplicationContext().getString(R.string.app_name))
                                .setContentText(iRegion.getExitMessage())
                                .setAutoCancel(true)
                                .setSound(notificationSound)
                                .setSmallIcon(R.drawable.notification)
                                .setLargeIcon(BitmapFactory.decodeResource(service.getResources(),
                                        R.mipmap.ic_launcher))
                                .getNotification();
                    } else {
                        notification = new Notification.Builder(service)
                                .setContentTitle(service.getApplicationContext().getString(R.string.app_name))
                                .setContentText(iRegion.getExitMessage())
                                .setPriority(Notification.PRIORITY_HIGH)
                                .setSound(notificationSound)
                                .setSmallIcon(R.drawable.notification)
                                .setLargeIcon(BitmapFactory.decodeResource(service.getResources(),
                                        R.mipmap.ic_launcher))
                                .setStyle(new Notification.BigTextStyle().bigText(iRegion.getExitMessage()))
                                .build();
                    }

                    // Cancelling and reposting under the same tag and id 1 keeps one exit
                    // notification per region.
                    notificationManager.cancel(regionId, 1);
                    notificationManager.notify(regionId, 1, notification);

                }
            }
        }

        // The service starts the timer again on the next exit or start command through
        // startExitTimer.
        if (messageDao.countMessages()==0){
            service.stopExitTimer();
        }
    }
}
