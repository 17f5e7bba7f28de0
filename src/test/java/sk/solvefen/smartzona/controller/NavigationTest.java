/*
 * Drives the main activity's fragment stack in several ways. It opens category screens from button
 * grids, goes back and up, moves to another project from a nested screen, and opens an object
 * named in the start intent's extras. After each step a settle lets pending transactions and
 * animations finish before the top fragment's tag, the title, the bar colour or the active project
 * is read.
 */
package sk.solvefen.smartzona.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sk.solvefen.smartzona.AppRun;
import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.ViewerNavigator;
import sk.solvefen.smartzona.siaf.R;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void backAndUpReturnThroughNestedScreens() {
        MainActivity a = AppRun.start();
        // Cell 0 of a home grid holds the project logo, so cell 1 is the first real button. This
        // click pushes CAT_11, and the click in the category grid then pushes CAT_12.
        AppRun.cell(a.findViewById(R.id.home_btn_panel_recycle), 1).itemView.performClick();
        AppRun.settle(300);
        AppRun.cell(a.findViewById(R.id.category_btn_panel_recycle), 1).itemView.performClick();
        AppRun.settle(300);
        assertEquals("CAT_12", AppRun.top(a).tag);

        a.onBackPressed();
        AppRun.settle(300);
        assertEquals("CAT_11", AppRun.top(a).tag);
        assertEquals("Welcome", AppRun.title(a));

        // Up from the toolbar clears the whole back stack, not one entry, so the count drops to
        // zero and the project's title returns.
        shadowOf(a).clickMenuItem(android.R.id.home);
        AppRun.settle(300);
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("Smart Zone Demo", AppRun.title(a));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
    }

    @Test
    public void aScreensOwnWindowColoursStyleTheActionBarWhileItIsShown() {
        MainActivity a = AppRun.start();
        // The window colour is changed before the category opens so that its screen reads the new
        // colour. Going back must bring back the project's colour, which shows that the override
        // only lasts while that screen is on top.
        sk.solvefen.smartzona.data.Database.instance.getDatabase().execSQL("UPDATE SmartWindow SET BackgroundColor = '#123456' WHERE ParentId = 11 AND ParentType = 'C'");
        ViewerNavigator.openCategory(a, 11, null, false);
        AppRun.settle(300);
        assertEquals(0xFF123456, AppRun.barColor(a));
        a.onBackPressed();
        AppRun.settle(300);
        assertEquals(0xFF2E7D32, AppRun.barColor(a));
    }

    @Test
    public void backLeavesAProjectShownInPlaceOfTheCurrentOne() {
        MainActivity a = AppRun.start();
        ViewerNavigator.openCategory(a, 11, null, false);
        AppRun.settle(300);
        // the redirect from a nested screen shows the other project's home
        ViewerNavigator.openObject(a, 1004, false);
        AppRun.settle(300);
        assertEquals(147, AppSettings.getActiveProjectId());
        assertEquals("Rose garden", AppRun.text(AppRun.cell(a.findViewById(R.id.home_btn_panel_recycle), 1)));
        // Back from the home of project 147, shown in place of 145, restores 145 in the same
        // activity instead of finishing it.
        a.onBackPressed();
        AppRun.settle(300);
        assertEquals(145, AppSettings.getActiveProjectId());
        assertEquals("Smart Zone Demo", AppRun.title(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void anIntentAtStartOpensItsObjectAfterTheStartup() {
        AppRun.newProcess();
        AppRun.start();
        // The earlier start lets the startup run once. This second start carries a project id and
        // an object id as extras. The longer settle gives the startup time to finish before the
        // object's screen, tagged with its id, is pushed.
        Intent deepLink = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("StartProjectId", 147).putExtra("StartObjectId", 1201);
        MainActivity a = AppRun.start(deepLink).get();
        AppRun.settle(1500);
        assertEquals(147, AppSettings.getActiveProjectId());
        assertEquals("WEB_1201", AppRun.top(a).tag);
    }
}
