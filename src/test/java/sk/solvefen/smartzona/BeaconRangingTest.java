/*
 * Drives beacon ranging end to end with the fake radio and checks what follows. An immediate
 * reading notifies and switches to the object's project, the nearest of two beacons wins, and a
 * near reading first asks through the application's dialog. The helpers read a notification's text
 * by tag (id 3) and check whether object 1001's fragment is on top. reset clears the project
 * override and the database between tests.
 */
package sk.solvefen.smartzona;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sk.solvefen.smartzona.controller.MainActivity;
import sk.solvefen.smartzona.data.Database;

/**
 * Ranging: MainActivity.updateBeaconRegions → startScanning → the beacon SDK → BeaconRangingListener
 * → findNearestBeacon, then the object's settings for that distance. Bundled content: beacon 1/1
 * belongs to object 1001 of project 145 (AUTOMATIC with a notification when immediate, a question
 * when near, a notification when far).
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconRangingTest {

    @After
    public void reset() {
        // AppSettings' project override is static, so it is set back to 0 after each test.
        AppSettings.setOverrideProjectId(0);
        if (Database.instance != null && Database.instance.isOpen()) Database.instance.close();
        Database.instance = null;
    }

    static BeaconApplication app() {
        return (BeaconApplication) RuntimeEnvironment.getApplication();
    }

    static String notification(String tag) {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification n = shadowOf(nm).getNotification(tag, 3);
        // Null when nothing was posted under that tag.
        return n == null ? null : String.valueOf(shadowOf(n).getContentText());
    }

    static boolean opened(MainActivity a) {
        BaseFragment top = AppRun.top(a);
        return top != null && top.tag.endsWith("_1001");
    }

    @Test
    public void immediateBeaconPostsItsNotificationAndOpensItsObjectInItsProject() {
        BeaconRadio.device(true, true);
        MainActivity a = AppRun.start();
        // the user is in sub-project 147 (the redirect object 1004)
        ViewerNavigator.openObject(a, 1004, true);
        AppRun.settle(500);
        assertEquals(147, AppSettings.getActiveProjectId());

        // -50 is the reading this test uses for the immediate case.
        BeaconRadio.advertise(1, 1, -50);
        AppRun.settle(6000);

        assertEquals("You are at the entrance", notification("145_1001"));
        // Opening the object moved the app from project 147 back to 145.
        assertEquals(145, AppSettings.getActiveProjectId());
        assertTrue(opened(a));
    }

    @Test
    public void theNearestOfSeveralBeaconsCountsAtItsNearestAllowedDistance() {
        // beacon 1/2 (object 1002) acts only when near: right beside it counts as near
        BeaconRadio.device(true, true);
        // 1/1 at -75 and 1/2 at -50: the stronger 1/2 is the nearest beacon.
        BeaconRadio.advertise(1, 1, -75);
        BeaconRadio.advertise(1, 2, -50);
        MainActivity a = AppRun.start();
        AppRun.settle(3000);

        // x holds the object id and y the distance level; 2 is the level this test expects.
        assertEquals(1002, app().nearestBeacon.x);
        assertEquals(2, app().nearestBeacon.y);
        assertEquals("The audio tour starts here", notification("145_1002"));
        assertNull(notification("145_1001"));
        assertTrue(AppRun.top(a).tag.endsWith("_1002"));
    }

    @Test
    public void nearBeaconAsksFirstAndARepeatAtTheSameOrAFartherDistanceIsIgnored() {
        BeaconRadio.device(true, true);
        BeaconRadio.advertise(1, 1, -60);
        MainActivity a = AppRun.start();
        AppRun.settle(3000);
        AlertDialog question = app().dialog;
        assertEquals("Open the welcome page?", AppRun.alertMessage());

        // cancel and No close the question, nothing opens
        AppRun.settle(3000);
        // Three more seconds of ranging leave the same dialog in place, so a repeat at the same
        // distance raises no second question.
        assertSame(question, app().dialog);
        question.cancel();
        AppRun.settle(100);
        assertNull(app().dialog);
        // Calling updateBeaconRegions again lets the same near beacon ask once more after the
        // cancel.
        a.updateBeaconRegions(true, true);
        AppRun.settle(6000);
        app().dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.settle(100);
        assertNull(app().dialog);
        assertFalse(opened(a));

        // Yes opens the object
        a.updateBeaconRegions(true, true);
        AppRun.settle(6000);
        app().dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle(500);
        assertTrue(opened(a));

        // farther away, the far notification is not posted
        BeaconRadio.advertise(1, 1, -75);
        AppRun.settle(8000);
        assertNull(notification("145_1001"));
    }
}
