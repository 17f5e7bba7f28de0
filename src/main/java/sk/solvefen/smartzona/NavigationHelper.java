/*
 * Static navigation state shared by the app: a cached drawer menu list and adapter, the host
 * activity and the drawer fragment. Menu items come from loadMenuItems(), which always puts a HOME
 * entry first and then filters the active project's drawer section. Screens are switched by adding
 * fragments to R.id.container with back-stack entries named by tag, and the current screen is
 * whichever fragment carries the top entry's name. init() must run before the methods that use
 * host or the drawer, and reset() clears these cached references.
 */
package sk.solvefen.smartzona;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sk.solvefen.smartzona.adapter.DrawerMenuAdapter;
import sk.solvefen.smartzona.model.SectionList;
import sk.solvefen.smartzona.model.Unit;
import sk.solvefen.smartzona.model.UnitComparator;
import sk.solvefen.smartzona.controller.MainActivity;
import sk.solvefen.smartzona.data.DrawerDao;
import sk.solvefen.smartzona.data.ProjectRepository;
import sk.solvefen.smartzona.fragment.HomeFragment;
import sk.solvefen.smartzona.fragment.InfoFragment;
import sk.solvefen.smartzona.fragment.NavigationDrawerFragment;
import sk.solvefen.smartzona.fragment.SettingsFragment;
import sk.solvefen.smartzona.siaf.R;

// pomocna trieda pre kontrolu navigacie sa pouziva fragment manager a drawer
public class NavigationHelper {
    /**
     * Built once by getMenuAdapter() and reused until reset().
     */
    private static DrawerMenuAdapter drawerAdapter;
    /**
     * Cached menu list; reused while non-empty and refilled in place otherwise.
     */
    private static ArrayList menuItems;
    private static TrackedActivity host;
    private static NavigationDrawerFragment drawerFragment;
    /**
     * Makes a showMenuItem() call that starts during another one return without effect.
     */
    private static boolean switching = false;
    private static int currentIndex = -1;

    /**
     * Position of the first item whose tag matches the given tag ignoring case, or -1. menuItems
     * must already be loaded.
     */
    public static int indexOfMenuItem(String tag) {
        int i = 0;
        for (Unit section : (ArrayList<Unit>) menuItems) {
            if ((section.getTagLabelIgnoreCase() != null) && section.getTagLabelIgnoreCase().equalsIgnoreCase(tag)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Name of the top back-stack entry, or "" when the stack is empty; currentFragment() looks the
     * fragment up by this name.
     */
    public static String currentTag(FragmentManager fragmentManager) {
        int count = fragmentManager.getBackStackEntryCount();
        if (count > 0) {
            return fragmentManager.getBackStackEntryAt(count - 1).getName();
        } else {
            return "";
        }
    }

    /**
     * Throws if menuItems is null or the index is out of range.
     */
    public static Unit getMenuItem(int index) {
        return (Unit) menuItems.get(index);
    }

    /**
     * Clears references to the host, drawer and cached menu; switching and currentIndex keep their
     * values.
     */
    public static void reset() {
        drawerAdapter = null;
        menuItems = null;
        host = null;
        drawerFragment = null;
    }

    /**
     * The index is used directly on the loaded list, so it must be in range. Actions are matched
     * ignoring case; HOME, SETTINGS and INFO open a fragment after clearing the back stack, and
     * any other action goes to ViewerNavigator with the host.
     */
    public static void showMenuItem(FragmentManager fragmentManager, int index) {
        if (switching) {
            return;
        }
        switching = true;
        Unit unit;
        loadMenuItems();
        if (menuItems.size() == 0) {
            unit = new Unit();
            unit.setAction("HOME");
        } else {
            unit = (Unit) menuItems.get(index);
        }
        BaseFragment fragment = null;
        if (unit.getAction().equalsIgnoreCase("HOME")) {
            fragment = new HomeFragment();
        }
        if (unit.getAction().equalsIgnoreCase("SETTINGS")) {
            fragment = new SettingsFragment();
        }
        if (unit.getAction().equalsIgnoreCase("INFO")) {
            fragment = new InfoFragment();
        }
        if (fragment != null) {
            fragment.title = unit.getName();
            // Clearing the stack first means that afterwards it holds at most the new screen's
            // entry.
            popAllBackStack(fragmentManager);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Only units with a non-empty getTagLabelIgnoreCase value take the add(...) path plus
            // the back-stack entry with that value; the rest take replace(...).
            if ((unit.getTagLabelIgnoreCase() == null) || (unit.getTagLabelIgnoreCase().length() <= 0)) {
                fragmentTransaction.replace(R.id.container, fragment, unit.getTagLabel());
            } else {
                fragmentTransaction.add(R.id.container, fragment, unit.getTagLabel());
                fragmentTransaction.addToBackStack(unit.getTagLabelIgnoreCase());
            }
            fragmentTransaction.commit();
        } else {
            ViewerNavigator.handleMenuItem(host, unit);
        }
        switching = false;
    }

    /**
     * Must be called before any method that uses host or drawerFragment.
     */
    public static void init(TrackedActivity activity, NavigationDrawerFragment drawer) {
        drawerFragment = drawer;
        host = activity;
    }

    /**
     * Pending transactions run first, so the fragment is added after them. It is added over the
     * current fragment, not in its place, with a back-stack entry named tag; then the host title,
     * drawer selection and options menu are updated.
     */
    public static void replaceFragment(BaseFragment fragment, String tag, FragmentManager fragmentManager) {
        if (fragment != null) {
            fragmentManager.executePendingTransactions();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Log.e("smartzona.viewer", "FRAGMENT " + tag);
            fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.add(R.id.container, fragment, tag);
            fragmentTransaction.commit();
            ((MainActivity) host).setTitleFromFragment(fragment);
            ((MainActivity) host).resetDrawerSelection();
            ((MainActivity) host).invalidateOptionsMenu();
        }
    }

    /**
     * With addOnStack true the back stack is cleared first, leaving this fragment's entry as the
     * only one; with false it is pushed on top like replaceFragment(), but without first running
     * pending transactions.
     */
    public static void replaceFragmentWithBackStack(BaseFragment fragment, boolean addOnStack, String tag, FragmentManager fragmentManager) {
        if (fragment != null) {
            if (addOnStack) {
                popAllBackStack(fragmentManager);
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Log.e("smartzona.viewer", "FRAGMENT " + tag);
            fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.add(R.id.container, fragment, tag);
            fragmentTransaction.commit();
            ((MainActivity) host).setTitleFromFragment(fragment);
            ((MainActivity) host).resetDrawerSelection();
            ((MainActivity) host).invalidateOptionsMenu();
        }
    }

    /**
     * Refreshes the top fragment or, when the back stack names none, the fragment tagged HOME if
     * present.
     */
    public static void refreshCurrent(FragmentManager fragmentManager) {

        BaseFragment fragment = currentFragment(fragmentManager);
        if (fragment == null) {
            Fragment home = fragmentManager.findFragmentByTag("HOME");
            if (home != null) {
                fragment = (BaseFragment) home;
            }
        }
        if (fragment != null) {
            fragment.refresh();
        }
    }

    public static boolean isInitialized() {
        return host != null;
    }

    /**
     * Returns null when no fragment carries the top entry's name; otherwise stores that name in
     * the fragment's tag field.
     */
    public static BaseFragment currentFragment(FragmentManager fragmentManager) {
        BaseFragment currentFragment = null;
        String currentTag = currentTag(fragmentManager);
        Fragment fragment = fragmentManager.findFragmentByTag(currentTag);
        if (fragment != null) {
            currentFragment = (BaseFragment) fragment;
            currentFragment.tag = currentTag;
        }
        return currentFragment;
    }

    public static void openDrawer() {
        NavigationHelper.drawerFragment.openDrawer();
    }

    public static void closeDrawer() {
        NavigationHelper.drawerFragment.closeDrawer();
    }

    /**
     * Compares the top entry's name with each item's getTagLabel() exactly, case included; on a
     * match the drawer selects that index, otherwise the drawer selection is reset. The title and
     * options menu are updated in both cases. menuItems must already be loaded.
     */
    public static void selectByTag(FragmentManager fragmentManager) {
        String tag = currentTag(fragmentManager);
        int i = 0;
        while (i < menuItems.size()) {
            if (!((Unit) menuItems.get(i)).getTagLabel().equals(tag)) {
                i++;
            } else {
                ((MainActivity) host).setTitleFromFragment(currentFragment(fragmentManager));
                if (NavigationHelper.drawerFragment != null) {
                    NavigationHelper.drawerFragment.selectItem(i);
                }
                ((MainActivity) host).invalidateOptionsMenu();
                return;
            }
        }
        BaseFragment currentFragment = currentFragment(fragmentManager);
        ((MainActivity) host).setTitleFromFragment(currentFragment);
        ((MainActivity) host).resetDrawerSelection();
        ((MainActivity) host).invalidateOptionsMenu();
    }

    /**
     * Empties and refills the same list object that was passed to the adapter, rather than
     * assigning a new one, then clears the adapter's cached style before notifying it. Throws if
     * menuItems is null.
     */
    public static void clearMenu() {
        menuItems.clear();
        loadMenuItems();
        DrawerMenuAdapter.cachedStyle = null;
        getMenuAdapter().notifyDataSetChanged();
    }

    /**
     * Pops one entry synchronously, so the title and drawer updates below see the new top.
     */
    public static void popBackStack(FragmentManager fragmentManager) {
        fragmentManager.popBackStackImmediate();
        ((MainActivity) host).setTitleFromFragment(currentFragment(fragmentManager));
        ((MainActivity) host).resetDrawerSelection();
        ((MainActivity) host).invalidateOptionsMenu();
    }

    /**
     * Returns the cached list when it has items; otherwise fills it with HOME first, then the
     * active project's drawer items, sorted by UnitComparator and filtered. With no drawer
     * section, the list holds only HOME.
     */
    public static ArrayList loadMenuItems() {
        if ((menuItems != null) && (menuItems.size() != 0)) {
            return menuItems;
        }
        if (menuItems == null) {
            menuItems = new ArrayList();
        }
        Unit homeSection = new Unit();
        homeSection.setAction("HOME");
        homeSection.setName("HOME");
        homeSection.active = true;
        menuItems.add(homeSection);
        SectionList section = new DrawerDao().getByProject(AppSettings.getActiveProjectId());
        List availableProjects = null;
        if (section != null) {
            Collections.sort(section.items, new UnitComparator());
            for (Unit item : section.items) {
                // Only items shown in the menu count. PROJECT items stay only if their project is
                // among the root project's child ids, fetched once per call. TOP_PROJECT items are
                // dropped when the active project equals currentProjectId, and only-self-project
                // items are kept only in that case.
                if (item.getShowInMenu() == 1) {
                    if (item.getAction().equalsIgnoreCase("PROJECT")) {
                        // Example: three PROJECT items cost a single getChildIds() query, since
                        // the result is kept in availableProjects.
                        if (availableProjects == null) {
                            ProjectRepository projectRepository = new ProjectRepository();
                            availableProjects = projectRepository.getChildIds(AppSettings.getRootProjectId());
                        }
                        if (!availableProjects.contains(item.getProjectId())) {
                            continue;
                        }
                    }
                    if ((!item.getAction().equalsIgnoreCase("TOP_PROJECT")) || (AppSettings.getActiveProjectId() != AppSettings.currentProjectId)) {
                        if (item.getOnlySelfProject() == 1) {
                            if (AppSettings.getActiveProjectId() == AppSettings.currentProjectId) {
                                menuItems.add(item);
                            }
                        } else {
                            menuItems.add(item);
                        }
                    }
                }
            }
        }
        return menuItems;
    }

    /**
     * Index 0 is the HOME entry that loadMenuItems() always puts first.
     */
    public static void resetToHome(FragmentManager fragmentManager) {
        popAllBackStack(fragmentManager);
        drawerFragment.selectItem(0);
    }

    /**
     * The adapter gets the same list that loadMenuItems() returns, built here if needed; host must
     * be set.
     */
    public static DrawerMenuAdapter getMenuAdapter() {
        if (drawerAdapter == null) {
            DrawerDao drawerDao = new DrawerDao();
            SectionList sectionList = drawerDao.getByProject(AppSettings.getActiveProjectId());
            drawerAdapter = new DrawerMenuAdapter(host, R.layout.item_drawer_menu, sectionList, loadMenuItems());
        }
        return drawerAdapter;
    }

    /**
     * The count is read once before the loop, so popBackStackImmediate() runs once per entry present at the start.
     */
    private static void popAllBackStack(FragmentManager fragmentManager) {
        int count = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < count; ++i) {
            fragmentManager.popBackStackImmediate();
        }
    }
}
