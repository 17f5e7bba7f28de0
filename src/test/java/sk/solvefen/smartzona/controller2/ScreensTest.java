/*
 * Checks how home and category screens lay out their buttons from the stored data. Grids start
 * with a logo or picture cell, then list categories and objects in priority order, each with its
 * button's caption and colours. The tests also cover rebinding a recycled cell, list layouts, a
 * home with no logo cell, and the error shown for a category that isn't stored. Where a test
 * changes data through SQL or deletes a file, it does so before the screen that reads it is opened
 * or refreshed.
 */
package sk.solvefen.smartzona.controller2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import sk.solvefen.smartzona.AppRun;
import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.NavigationHelper;
import sk.solvefen.smartzona.ViewerNavigator;
import sk.solvefen.smartzona.adapter.ButtonAdapter;
import sk.solvefen.smartzona.adapter.ButtonViewHolder;
import sk.solvefen.smartzona.controller.MainActivity;
import sk.solvefen.smartzona.fragment.CategoryFragment;
import sk.solvefen.smartzona.siaf.R;
import sk.solvefen.smartzona.widget.ButtonView;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void homeGridShowsTheProjectsRootCategoriesAndObjectsInTheirButtonStyles() {
        MainActivity a = AppRun.start();
        RecyclerView rv = a.findViewById(R.id.home_btn_panel_recycle);
        // The four cells are the project logo, the Sights category, object 1001 and Castle Garden.
        assertEquals(4, rv.getAdapter().getItemCount());
        // the project logo first, then priority order
        assertEquals(View.VISIBLE, AppRun.cell(rv, 0).banner.getVisibility());
        assertEquals("Sights", AppRun.text(AppRun.cell(rv, 1)));
        ButtonViewHolder welcome = AppRun.cell(rv, 2);
        // object 1001's button: its own caption and colour
        assertEquals("Start here", AppRun.text(welcome));
        // The colour comes from the button's own style, not from the project's colour.
        assertEquals(0xFF43A047, ((ColorDrawable) welcome.background.getBackground()).getColor());
        assertEquals("Castle Garden", AppRun.text(AppRun.cell(rv, 3)));

        // a cell that showed a button with its own text colour and alignment, bound again to one without
        sk.solvefen.smartzona.data.Database.instance.getDatabase().execSQL("UPDATE SmartButton SET textColor = '#FFFFEB3B', textAlignment = 'RIGHT'");
        ButtonViewHolder cell = AppRun.cell(rv, 2);
        assertEquals(0xFFFFEB3B, cell.text.getCurrentTextColor());
        ((ButtonAdapter) rv.getAdapter()).bindButton(cell, 3);
        assertEquals(0xFFFFFFFF, cell.text.getCurrentTextColor());
        assertEquals(Gravity.CENTER, cell.text.getGravity());
    }

    @Test
    public void aListHomeAfterAGridHomeShowsOnlyItsButtons() {
        MainActivity a = AppRun.start();
        // Project 147 is switched to a list layout before object 1004 redirects to its home. The
        // home must then show a single ButtonView in the linear panel and hide the grid.
        sk.solvefen.smartzona.data.Database.instance.getDatabase().execSQL("UPDATE project SET Layout = 'LIST' WHERE id = 147");
        ViewerNavigator.openObject(a, 1004, false);
        AppRun.settle(300);
        LinearLayout list = a.findViewById(R.id.home_btn_panel);
        assertEquals(1, list.getChildCount());
        assertTrue(list.getChildAt(0) instanceof ButtonView);
        assertNotEquals(View.VISIBLE, a.findViewById(R.id.home_btn_panel_recycle).getVisibility());
    }

    @Test
    public void withoutALogoCellTheFirstButtonOpensItsTargetToo() {
        MainActivity a = AppRun.start();
        // project 147 shown in place of 145, with no logo file: its grid starts with its object
        ViewerNavigator.openObject(a, 1004, false);
        // The logo file is deleted after the redirect, so the refresh rebuilds 147's home without
        // a logo cell, and cell 0 becomes the object's button.
        new File(AppSettings.getDataPath(147), "img/home.png").delete();
        NavigationHelper.refreshCurrent(a.getSupportFragmentManager());
        AppRun.settle(300);
        ButtonViewHolder first = AppRun.cell(a.findViewById(R.id.home_btn_panel_recycle), 0);
        assertEquals("Rose garden", AppRun.text(first));
        first.itemView.performClick();
        AppRun.settle(300);
        // Clicking that first cell opens the object's web screen, tagged WEB_1201.
        assertEquals("WEB_1201", AppRun.top(a).tag);
    }

    @Test
    public void categoryScreensShowSubCategoriesAndObjectsAsGridOrList() {
        MainActivity a = AppRun.start();
        AppRun.cell(a.findViewById(R.id.home_btn_panel_recycle), 1).itemView.performClick();
        AppRun.settle(500);
        assertEquals("CAT_11", AppRun.top(a).tag);
        assertEquals("Welcome", AppRun.title(a));
        RecyclerView rv = a.findViewById(R.id.category_btn_panel_recycle);
        // category picture, sub-category, object
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("Gardens", AppRun.text(AppRun.cell(rv, 1)));
        assertEquals("Park map", AppRun.text(AppRun.cell(rv, 2)));

        // Gardens is laid out as a list of buttons
        AppRun.cell(rv, 1).itemView.performClick();
        AppRun.settle(500);
        assertEquals("CAT_12", AppRun.top(a).tag);
        LinearLayout list = AppRun.top(a).getView().findViewById(R.id.category_btn_panel);
        assertEquals(1, list.getChildCount());
        assertTrue(list.getChildAt(0) instanceof ButtonView);
    }

    @Test
    public void aMissingCategoryShowsTheErrorAndGoesBack() {
        MainActivity a = AppRun.start();
        // No category 999 is stored. The category fragment is still pushed and shows the error
        // alert, and its neutral button takes the app back to an empty stack.
        ViewerNavigator.openCategory(a, 999, "Gone", false);
        AppRun.settle(500);
        assertTrue(AppRun.top(a) instanceof CategoryFragment);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.error_internet), String.valueOf(shadowOf(error).getMessage()));
        error.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppRun.settle(500);
        assertNull(AppRun.top(a));
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
    }
}
