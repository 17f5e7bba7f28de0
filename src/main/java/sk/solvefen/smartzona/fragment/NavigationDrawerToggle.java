/*
 * Drawer toggle that, on top of the base class's icon handling, records in shared preferences the
 * first time the drawer is opened. On every open and close it makes the activity rebuild its
 * options menu, so NavigationDrawerFragment.onCreateOptionsMenu can show the global menu only
 * while the drawer is open.
 */
package sk.solvefen.smartzona.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

class NavigationDrawerToggle extends ActionBarDrawerToggle{ 
	
	final NavigationDrawerFragment fragment;

	NavigationDrawerToggle(NavigationDrawerFragment fragment ,Activity activity,
			DrawerLayout drawerLayout, int openDrawerContentDescRes,
			int closeDrawerContentDescRes) {
        super(activity,drawerLayout,openDrawerContentDescRes,closeDrawerContentDescRes);
        this.fragment=fragment;
	}
	

	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
            // Does nothing further while the fragment is not added.
            if (!fragment.isAdded()) {
                return;
            }

            // This is written only once. NavigationDrawerFragment.onCreate reads the same key, so
            // after the first open, setUp no longer opens the drawer on a fresh start.
            if (!fragment.userLearnedDrawer) {
                fragment.userLearnedDrawer = true;
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
                sp.edit().putBoolean("navigation_drawer_learned", true).apply();
            }

            fragment.getActivity().invalidateOptionsMenu();

	}

	@Override
    public void onDrawerClosed(View drawerView){
        super.onDrawerClosed(drawerView);
        if (!fragment.isAdded()) {
            return;
        }

        fragment.getActivity().invalidateOptionsMenu();
    }
}
