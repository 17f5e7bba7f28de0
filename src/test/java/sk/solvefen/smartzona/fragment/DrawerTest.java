/*
 * Starts MainActivity through AppRun and drives the navigation drawer's ListView by row position.
 * label reads a row's text, or null when the row is hidden. pick clicks a row and then lets the UI
 * settle. The first test walks the bundled drawer items and checks the screen, back stack, checked
 * row and indicator each one leaves. The second checks that only the user opening the drawer sets
 * the learned preference.
 */
package sk.solvefen.smartzona.fragment;

import static org.junit.Assert.*;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sk.solvefen.smartzona.AppRun;
import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.controller.MainActivity;
import sk.solvefen.smartzona.siaf.R;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * A fresh row view is built through the adapter, and the position doubles as the item id. The
     * 500 ms settle lets the resulting fragment transaction run.
     */
    static void pick(MainActivity a, int position) {
        ListView list = a.findViewById(R.id.navigation_drawer);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppRun.settle(500);
    }

    static String label(MainActivity a, int position) {
        ListView list = a.findViewById(R.id.navigation_drawer);
        View row = list.getAdapter().getView(position, null, list);
        // A row the adapter hides returns null; otherwise the text of its menu text view is
        // returned.
        return row.getVisibility() == View.VISIBLE ? String.valueOf(((TextView) row.findViewById(R.id.drawer_menu_type_menu_text)).getText()) : null;
    }

    @Test
    public void drawerListsTheProjectsItemsAndRunsEachAction() {
        MainActivity a = AppRun.start();
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) a.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // the HOME row the app adds for itself is hidden; the drawer's own items follow in order
        assertNull(label(a, 0));
        assertEquals("Home", label(a, 1));
        assertEquals("Sights", label(a, 2));
        assertEquals("Settings", label(a, 6));
        assertTrue(drawer.drawerToggle.isDrawerIndicatorEnabled());

        pick(a, 2);
        // Position 2 opens a category screen tagged CAT_11.
        assertEquals("CAT_11", AppRun.top(a).tag);
        // a nested screen shows the up arrow instead of the drawer indicator
        assertFalse(drawer.drawerToggle.isDrawerIndicatorEnabled());
        pick(a, 3);
        assertTrue(AppRun.top(a) instanceof WebPageFragment);
        // After two drawer picks there is still only one back stack entry, so the second pick does
        // not stack on top of the first.
        assertEquals(1, a.getSupportFragmentManager().getBackStackEntryCount());
        pick(a, 5);
        assertTrue(AppRun.top(a) instanceof InfoFragment);
        assertEquals("About", AppRun.title(a));
        // The list's checked position follows the last picked row.
        assertEquals(5, ((ListView) a.findViewById(R.id.navigation_drawer)).getCheckedItemPosition());
        pick(a, 1);
        // Picking Home empties the whole back stack and brings back the HOME fragment and the
        // drawer indicator.
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("HOME") instanceof HomeFragment);
        assertTrue(drawer.drawerToggle.isDrawerIndicatorEnabled());
        pick(a, 4);
        // Position 4 switches the active project to 147 rather than opening a screen.
        assertEquals(147, AppSettings.getActiveProjectId());
        // an item picked from the drawer closes it
        AppRun.frames(a, 600);
        assertFalse(AppRun.drawerOpen(a));

        // the navigation helper opens and closes the drawer as its names say
        sk.solvefen.smartzona.NavigationHelper.openDrawer();
        AppRun.frames(a, 600);
        assertTrue(AppRun.drawerOpen(a));
        sk.solvefen.smartzona.NavigationHelper.closeDrawer();
        AppRun.frames(a, 600);
        assertFalse(AppRun.drawerOpen(a));
    }

    @Test
    public void theDrawerOpensByItselfUntilTheUserHasOpenedIt() {
        // AppRun.newProcess runs before this start, and the assertions then expect the drawer to
        // open on its own.
        AppRun.newProcess();
        MainActivity a = AppRun.start(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        assertTrue(AppRun.drawerOpen(a));
        AppRun.drawer(a).closeDrawers();
        AppRun.frames(a, 600);
        // Closing the drawer, even after it opened by itself, leaves the preference unset. Only
        // the explicit open below sets it.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("navigation_drawer_learned", false));
        AppRun.drawer(a).openDrawer(a.findViewById(R.id.navigation_drawer));
        AppRun.frames(a, 600);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("navigation_drawer_learned", false));
    }
}
