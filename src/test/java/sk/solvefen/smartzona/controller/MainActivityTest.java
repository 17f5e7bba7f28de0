/*
 * Checks a first start of the main activity from a new process. The bundled content is unpacked
 * into the repository behind a splash dialog, project 145 becomes current, and the home fragment
 * and drawer menu are built. The test then reads the styled action bar twice: first while the
 * drawer is open, which is how a first start shows it, and again after the drawer closes and
 * frames have run, when the project's own title and logo appear.
 */
package sk.solvefen.smartzona.controller;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sk.solvefen.smartzona.AppRun;
import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.NavigationHelper;
import sk.solvefen.smartzona.data.ProjectRepository;
import sk.solvefen.smartzona.fragment.HomeFragment;
import sk.solvefen.smartzona.siaf.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartUnpacksTheBundledContentAndStylesTheActionBar() {
        // The new process makes this start count as a first one, and the open-drawer assertion
        // below depends on that.
        AppRun.newProcess();
        MainActivity a = AppRun.start(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class)).get();

        assertNotNull(new ProjectRepository().getById(145));
        assertEquals(145, AppSettings.currentProjectId);
        // the splash came and went
        Dialog splash = ShadowDialog.getShownDialogs().get(0);
        assertNotNull(splash.findViewById(R.id.progress_progress_bar));
        assertFalse(splash.isShowing());
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("HOME") instanceof HomeFragment);
        // HOME row plus the project's six drawer items
        assertEquals(7, NavigationHelper.getMenuAdapter().getCount());

        // project colours and icon
        assertEquals(0xFF2E7D32, AppRun.barColor(a));
        Toolbar bar = a.findViewById(R.id.action_bar);
        TextView titleView = null;
        // The toolbar keeps its title in a child TextView that has no id, so the loop keeps the
        // last TextView child it finds. If there is none, titleView stays null and the colour
        // check throws.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView) titleView = (TextView) bar.getChildAt(i);
        }
        assertEquals(0xFFFFFFFF, titleView.getCurrentTextColor());
        // the drawer is open on a first start, so the bar shows the drawer's title
        assertTrue(AppRun.drawerOpen(a));
        assertEquals("Menu", AppRun.title(a));

        // once closed: the project's title and icon
        AppRun.drawer(a).closeDrawers();
        // Closing the drawer is animated, so frames have to run before the bar goes back to the
        // project's title.
        AppRun.frames(a, 1000);
        assertEquals("Smart Zone Demo", AppRun.title(a));
        assertNotNull(bar.getLogo());
    }
}
