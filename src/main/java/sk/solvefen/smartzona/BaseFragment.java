/*
 * Base fragment holding tag, title and colors as public fields; its hooks default to not handling
 * back and to doing nothing, for subclasses to override.
 */
package sk.solvefen.smartzona;

import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.Menu;

public class BaseFragment extends Fragment {
    public String tag;
    public String title;
    public int textColor;
    public int backgroundColor;

    public boolean canHandleBack() {
        return false;
    }

    public void onDataChanged(int changeType, Object changeData) {
    }

    public void refresh() {
    }

    public void prepareMenu(Menu menu, ActionBar actionBar) {
    }
}
