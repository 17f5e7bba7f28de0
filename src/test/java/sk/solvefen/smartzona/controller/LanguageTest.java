/*
 * Checks both routes to switching the content language. One is the options item 2002, which offers
 * the other variant; the other is the project picker opened by item 2002 with group -1. Both end
 * in restartsInSlovak. It waits for MainActivity to finish and start itself again, checks the
 * saved language and project 146, then starts the new activity to see Slovak strings.
 */
package sk.solvefen.smartzona.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import sk.solvefen.smartzona.AppRun;
import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.siaf.R;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    static void restartsInSlovak(MainActivity a) {
        AppRun.settle(300);
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // These values are read from AppSettings after the activity has finished, so they must be
        // saved before the restart.
        assertEquals("sk", AppSettings.language);
        assertEquals(146, AppSettings.currentProjectId);
        // The next activity is started from the captured intent; its title and home string show
        // that the resources switched.
        MainActivity b = AppRun.start(next).get();
        assertEquals("Smart Zona Demo", AppRun.title(b));
        assertEquals("Domov", b.getString(R.string.home_title));
    }

    @Test
    public void withTwoVariantsTheMenuOffersTheOtherOneAndRestartsInIt() {
        MainActivity a = AppRun.start();
        MenuItem other = shadowOf(a).getOptionsMenu().findItem(2002);
        assertEquals("sk", String.valueOf(other.getTitle()));
        assertNotNull(other.getIcon());
        a.onOptionsItemSelected(other);
        restartsInSlovak(a);
    }

    @Test
    public void theProjectPickerListsTheVariants() {
        MainActivity a = AppRun.start();
        RoboMenuItem picker = new RoboMenuItem(2002);
        // Group -1 makes the same id open the picker instead of switching straight away.
        picker.setGroupId(-1);
        a.onOptionsItemSelected(picker);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        // The list holds two variants, and item 1 is the Slovak one.
        shadowOf(dialog).clickOnItem(1);
        restartsInSlovak(a);
    }
}
