/*
 * Builds BeaconsMonitoringService from the intent the app start queued, feeds it simulated beacon
 * traffic through BeaconRadio, and advances the main looper clock past the exit delay. The stored
 * message for region 301 goes to state 3 on entry, 2 while the exit waits, and 1 once the exit
 * message is posted. Notifications are read by the region tag "301": id 0 is the enter message and
 * id 1 the exit message.
 */
package sk.solvefen.smartzona.siaf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import sk.solvefen.smartzona.AppRun;
import sk.solvefen.smartzona.BeaconRadio;
import sk.solvefen.smartzona.data.Database;
import sk.solvefen.smartzona.data.SmartMessageDao;
import sk.solvefen.smartzona.model.DetailedStats;

/**
 * Region monitoring: MainActivity starts BeaconsMonitoringService through
 * BeaconManager.refreshMonitoring, MonitoringStarter registers the regions with the beacon SDK, and
 * entering and leaving region 301 of the bundled content (beacons 1/*, enter interval 60 min, exit
 * delay 1 min, messages offline and online) store messages and post notifications.
 */
@RunWith(RobolectricTestRunner.class)
// the service and the message store then read the test clock, so the exit delay can pass
@Config(instrumentedPackages = {"sk.solvefen.smartzona.siaf", "sk.solvefen.smartzona.data"})
public class RegionMonitoringTest {

    // Kept as a field so reset can destroy the service even when an assertion fails partway
    // through.
    ServiceController<BeaconsMonitoringService> controller;

    @After
    public void reset() {
        // The service is destroyed before the database is closed, and the instance check covers a
        // test that failed before any database opened.
        if (controller != null) controller.destroy();
        if (Database.instance != null && Database.instance.isOpen()) Database.instance.close();
        Database.instance = null;
    }

    static String notification(int id) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null when nothing was posted under that tag and id.
        Notification n = shadowOf(nm).getNotification("301", id);
        return n == null ? null : String.valueOf(shadowOf(n).getContentText());
    }

    static DetailedStats message() {
        Database.instance.getDatabase();
        return new SmartMessageDao().getByRegion(301);
    }

    @Test
    public void enteringAndLeavingARegionStoreMessagesAndPostNotifications() {
        Application app = RuntimeEnvironment.getApplication();
        // Configured before AppRun.start, whose start then queues the monitoring service checked
        // next.
        BeaconRadio.device(true, true);
        AppRun.start();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BeaconsMonitoringService.class.getName(), started.getComponent().getClassName());
        // The service is started with flags 0 and start id 1.
        controller = Robolectric.buildService(BeaconsMonitoringService.class, started).create().startCommand(0, 1);
        BeaconsMonitoringService service = controller.get();

        // entering
        BeaconRadio.advertise(1, 1, -70);
        AppRun.settle(2000);
        assertEquals(3, message().getState());
        assertEquals("Welcome to the demo zone", notification(0));

        // leaving: the exit message waits for the exit delay
        BeaconRadio.radio(false);
        // 25 seconds is shorter than the one-minute exit delay, so the state is exit-pending (2)
        // and no exit message is posted yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertEquals(2, message().getState());

        // coming back within the enter interval shows no enter message
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing all notifications means the null check below can only see a new enter message.
        nm.cancelAll();
        BeaconRadio.radio(true);
        AppRun.settle(2000);
        assertEquals(3, message().getState());
        assertNull(notification(0));

        // leaving again; the exit timer posts the exit message once the delay has passed
        BeaconRadio.radio(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        // Run by hand before the delay has passed, the task posts nothing and leaves the exit
        // timer set. After 61 more seconds (86 in all), the next run posts the exit message, moves
        // the state to 1 and clears the timer.
        new ExitTimerTask(service).run();
        assertNull(notification(1));
        assertNotNull(ReflectionHelpers.getField(service, "exitTimer"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        new ExitTimerTask(service).run();
        assertEquals("Thank you for your visit", notification(1));
        assertEquals(1, message().getState());
        assertNull(ReflectionHelpers.getField(service, "exitTimer"));
    }
}
