/*
 * Covers what the start does when the device is offline and the chosen project's content is marked
 * as not downloaded. A helper sets up that state, checks that the download prompt appears and
 * returns the activity. The tests then press the prompt's buttons: the positive button restarts
 * the app in the other language of the root project, and the neutral button closes the app.
 */
package sk.solvefen.smartzona.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import sk.solvefen.smartzona.AppRun;
import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.data.Database;
import sk.solvefen.smartzona.siaf.R;

@RunWith(RobolectricTestRunner.class)
public class StartupFallbackTest {

    /**
     * Starts again, offline, after project 145's content went missing (its download status reset),
     * with lastProjectId remembered as the last project shown.
     */
    static MainActivity startWithoutTheCurrentProjectsContent(int lastProjectId) {
        // The database edit and the saved last project come after two plain starts and take effect
        // on the third start, which finds 145 marked as not downloaded.
        AppRun.start();
        AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Database.instance.getDatabase().execSQL("UPDATE project SET download_status = 0 WHERE id = 145");
        AppSettings.saveLastProjectId(lastProjectId);
        // No network info is set on this device, so this start takes the offline path.
        MainActivity a = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        assertEquals(a.getString(R.string.project_download), AppRun.alertMessage());
        return a;
    }

    @Test
    public void offlineWithoutContentOffersTheOtherLanguage() {
        MainActivity a = startWithoutTheCurrentProjectsContent(145);
        // The positive button picks the other language. The activity finishes and starts
        // MainActivity again, with "sk" stored as the language and 146 as the start-up project.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle(300);
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("sk", AppSettings.projectLanguage);
        assertEquals(146, AppSettings.getStartupProject(a));
    }

    @Test
    public void offlineWithoutContentOkCloses() {
        // a last project that is no longer stored falls back to the root's other language as well
        MainActivity a = startWithoutTheCurrentProjectsContent(999);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Here too the positive button offers the other language. The neutral button instead
        // closes the app.
        assertEquals(a.getString(R.string.btn_other_language), String.valueOf(dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText()));
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppRun.settle(100);
        assertTrue(a.isFinishing());
    }
}
