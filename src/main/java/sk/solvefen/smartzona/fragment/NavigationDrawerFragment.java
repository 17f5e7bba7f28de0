package sk.solvefen.smartzona.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import sk.solvefen.smartzona.NavigationHelper;
import sk.solvefen.smartzona.TrackedActivity;
import sk.solvefen.smartzona.siaf.R;

/**
 * Drawer menu fragment. The host activity must implement NavigationDrawerCallbacks, or onAttach
 * throws ClassCastException. It must also be an AppCompatActivity for setActionBarHomeAsUp and a TrackedActivity
 * for NavigationHelper.init.
 */
public class NavigationDrawerFragment extends Fragment {
    /**
     * Package-visible so NavigationDrawerToggle can set it. It is persisted under
     * "navigation_drawer_learned".
     */
    boolean userLearnedDrawer;

    /**
     * Read back from "selected_navigation_drawer_position" in onCreate and written again in
     * onSaveInstanceState.
     */
    private int currentSelectedPosition = 0;
private ListView drawerListView;
private NavigationDrawerCallbacks callbacks;
private DrawerLayout drawerLayout;
/**
 * Package-visible because DrawerSyncRunnable reads it. It stays null until setUp runs, so
 * setDrawerIndicatorEnabled, onOptionsItemSelected and onConfigurationChanged need setUp first.
 */
ActionBarDrawerToggle drawerToggle;


private boolean fromSavedInstanceState;
private View fragmentContainerView;


private void setActionBarHomeAsUp(){
    AppCompatActivity activity = (AppCompatActivity) getActivity();
    ActionBar actionBar = activity.getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);

}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // The layout root must be a ListView, because the list itself is the returned view.
    drawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

    drawerListView.setOnItemClickListener(new NavigationItemClickListener(this));

    drawerListView.setAdapter(NavigationHelper.getMenuAdapter());

    // Re-checks the remembered position so a recreated list shows the same selection.
    drawerListView.setItemChecked(currentSelectedPosition, true);

    return drawerListView;
}
/**
 * Re-selecting the current position skips the list update and the callback. In that case it only
 * calls drawerLayout.closeDrawer, and only when both drawer views are set.
 */
public void selectItem(int position)
{
    if (currentSelectedPosition != position) {
        currentSelectedPosition = position;
        if (drawerListView != null) {
            drawerListView.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }
        if (callbacks != null) {
            callbacks.onNavigationDrawerItemSelected(position);
        }
    }else{
        if(drawerLayout!=null && fragmentContainerView != null)
            drawerLayout.closeDrawer(fragmentContainerView);
    }
}

/**
 * The activity must already contain fragmentId, and drawerLayout must be non-null. The toggle is
 * wired before the menu items load.
 */
public void setUp(int fragmentId, DrawerLayout drawerLayout) {
    fragmentContainerView = getActivity().findViewById(fragmentId);
    this.drawerLayout = drawerLayout;
    this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
    drawerToggle = new NavigationDrawerToggle(this,getActivity(),NavigationDrawerFragment.this.drawerLayout,R.string.navigation_drawer_open,R.string.navigation_drawer_close);


    // Runs openDrawer only on a fresh start with no saved state, and only while the learned flag is still
    // false.
    if (!userLearnedDrawer && !fromSavedInstanceState) {
        NavigationDrawerFragment.this.drawerLayout.openDrawer(fragmentContainerView);
    }

    drawerToggle.setToolbarNavigationClickListener(new NavigationLearnedListener(this));
    // Posted rather than called inline, so DrawerSyncRunnable runs after setUp returns.
    NavigationDrawerFragment.this.drawerLayout.post(new DrawerSyncRunnable(this));
    NavigationDrawerFragment.this.drawerLayout.setDrawerListener(drawerToggle);

    // Guarded because onCreate may already have run init.
    if(!NavigationHelper.isInitialized()) {
        NavigationHelper.init((TrackedActivity)getActivity(),this);
    }

    NavigationHelper.loadMenuItems();
}




@Override
public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
        callbacks = (NavigationDrawerCallbacks) activity;
    } catch (ClassCastException e) {
        throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
    }
}
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());


    // Defaults to false, so the first launch on a device counts as not learned.
    userLearnedDrawer = sharedPreferences.getBoolean("navigation_drawer_learned", false);

    // Saved state also suppresses the openDrawer call in setUp.
    if (savedInstanceState != null) {
        currentSelectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
        fromSavedInstanceState = true;
    }

    if(!NavigationHelper.isInitialized()) {
        NavigationHelper.init((TrackedActivity)getActivity(),this);
    }

    // Always passes index 0, whatever position was restored.
    NavigationHelper.showMenuItem(getFragmentManager(),0);

    // currentSelectedPosition already equals the argument here, so selectItem takes its else
    // branch. No callback fires. It only calls drawerLayout.closeDrawer if setUp has run.
    selectItem(currentSelectedPosition);
}
@Override
public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // The global menu and the home-as-up change apply only while the drawer reports open.
    if (drawerLayout != null && isDrawerOpen()) {
        inflater.inflate(R.menu.global, menu);
        setActionBarHomeAsUp();
    }
    super.onCreateOptionsMenu(menu, inflater);
}


public void setDrawerIndicatorEnabled(boolean enable) {
    this.drawerToggle.setDrawerIndicatorEnabled(enable);
}
public boolean isDrawerOpen() {
    // False before setUp, while drawerLayout is still null.
    return (drawerLayout != null) && drawerLayout.isDrawerOpen(fragmentContainerView);
}
@Override
public boolean onOptionsItemSelected(MenuItem item) {
    // The toggle gets first claim on the item. When it consumes the item, super.onOptionsItemSelected is skipped.
    if (drawerToggle.onOptionsItemSelected(item)) {
        return true;
    }
    return super.onOptionsItemSelected(item);
}
public void closeDrawer()
{
    this.drawerLayout.closeDrawer(fragmentContainerView);
}
public void openDrawer()
{
    this.drawerLayout.openDrawer(fragmentContainerView);
}
@Override
public void onDetach() {
    super.onDetach();
    // Once this runs, selectItem no longer calls the activity.
    callbacks = null;
}
@Override
public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setHasOptionsMenu(true);
}
@Override
public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // This key must match the one read in onCreate.
    outState.putInt("selected_navigation_drawer_position", currentSelectedPosition);
}
@Override
public void onConfigurationChanged(Configuration newConfig)
{
    super.onConfigurationChanged(newConfig);
    drawerToggle.onConfigurationChanged(newConfig);
}


}
