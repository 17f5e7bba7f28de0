/*
 * Runs a far beacon through startup, then checks the posted notification and its content intent.
 * The notification with tag 145_1001 and id 3 carries the far text, and no fragment is open yet.
 * Delivering its saved intent to the paused activity as a new intent must open the object's
 * fragment and make project 145 active.
 */
package sk.solvefen.smartzona;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sk.solvefen.smartzona.controller.MainActivity;
import sk.solvefen.smartzona.data.Database;

/**
 * A beacon notification's link: beacon 1/1 far away only notifies ("The entrance is near");
 * opening the notification brings MainActivity to object 1001 of project 145.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconNotificationLinkTest {

    @After
    public void reset() {
        if (Database.instance != null && Database.instance.isOpen()) Database.instance.close();
        Database.instance = null;
    }

    @Test
    public void openingTheNotificationShowsItsObject() {
        // The radio and advertisement are set before newProcess, which doesn't touch Bluetooth, so
        // both carry into the start.
        BeaconRadio.device(true, true);
        BeaconRadio.advertise(1, 1, -75);
        AppRun.newProcess();
        ActivityController<MainActivity> c = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppRun.settle(4000);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification("145_1001", 3);
        assertEquals("The entrance is near", String.valueOf(shadowOf(n).getContentText()));
        // No fragment on top shows that the far reading opened nothing.
        assertNull(AppRun.top(c.get()));

        Intent link = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), link.getComponent().getClassName());
        // pause, newIntent, resume follows how Android hands a notification's intent to an
        // activity that is already running.
        c.pause().newIntent(link).resume();
        AppRun.settle(500);
        // The fragment tag ends in the object id.
        assertTrue(AppRun.top(c.get()).tag.endsWith("_1001"));
        assertEquals(145, AppSettings.getActiveProjectId());
    }
}
