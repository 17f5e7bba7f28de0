/*
 * Routes navigation requests to screens. It opens external map intents, builds fragments for
 * categories, objects, web pages and info, or switches the active project. openObjectView,
 * openCategory and openWebPage look up an optional window record that overrides the title and the
 * action bar colours, fall back to resource colours, and pass the fragment to NavigationHelper
 * with a tag built from the id. openProject either restarts MainActivity after saving a new
 * language, or sets an override project id and refreshes from home. handleMenuItem is the menu
 * entry point and dispatches on the unit's action string to the other methods.
 */
package sk.solvefen.smartzona;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.util.List;
import java.util.Locale;

import sk.solvefen.smartzona.controller.MainActivity;
import sk.solvefen.smartzona.data.CategoryRepository;
import sk.solvefen.smartzona.data.ObjectDao2;
import sk.solvefen.smartzona.data.ParentWindowDao;
import sk.solvefen.smartzona.data.ProjectRepository;
import sk.solvefen.smartzona.data.SmartObjectDao;
import sk.solvefen.smartzona.fragment.AudioWebPageFragment;
import sk.solvefen.smartzona.fragment.CategoryFragment;
import sk.solvefen.smartzona.fragment.InfoFragment;
import sk.solvefen.smartzona.fragment.MapFragment;
import sk.solvefen.smartzona.fragment.MapListFragment;
import sk.solvefen.smartzona.fragment.WebPageFragment;
import sk.solvefen.smartzona.model.Catalog;
import sk.solvefen.smartzona.model.PageList;
import sk.solvefen.smartzona.model.ProjectEntry;
import sk.solvefen.smartzona.model.TagExtension;
import sk.solvefen.smartzona.model.Unit;
import sk.solvefen.smartzona.siaf.R;
import sk.welvilor.common.item.ListItem;

public class ViewerNavigator {
    /**
     * String.format with the default locale can print a decimal comma, for example 48,14816 under
     * a Slovak locale. The replace turns it back into 48.14816 so the query holds a valid
     * coordinate pair for the destination.
     */
    public static void openMapCoordinates(Activity activity, float lat, float lon) {
        String uri = String.format("http://maps.google.com/maps?daddr=%s,%s",
                String.format("%.5f", lat).replace(",", "."),
                String.format("%.5f", lon).replace(",", "."));
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
        activity.startActivity(intent);
    }


    /**
     * The strings are used as given, with only a comma swapped for a dot. Neither may be null.
     */
    public static void openMapAddress(Activity activity, String lat, String lon) {
        String uri = String.format("http://maps.google.com/maps?daddr=%s,%s", lat.replace(",", "."), lon.replace(",", "."));
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
        activity.startActivity(intent);
    }


    /**
     * Passes addBackstack false, so openProject never takes its language-switch path from here.
     */
    public static void openProjectById(AppCompatActivity activity, int project_id) {
        openProject(activity, project_id, false);
    }


    /**
     * The window record is looked up with type code "C" for a category. The title comes from the
     * window first, then from the title argument, and a repository lookup runs only when both are
     * empty.
     */
    public static void openCategory(AppCompatActivity activity, int category_id, String title, boolean addBackstack) {
        TagExtension parentWindow = new ParentWindowDao().findByParent(category_id, "C");
        TagExtension window = parentWindow;
        if (parentWindow == null) {
            window = new TagExtension();
        }
        String cTitle = title;
        if (cTitle == null) {
            cTitle = "";
        }

        if ((window.getTitle().length() == 0) && (cTitle.length() == 0)) {
            CategoryRepository categoryRepository = new CategoryRepository();
            cTitle = categoryRepository.getCategoryById(category_id, false).getTitle();
        }

        CategoryFragment categoryFragment = new CategoryFragment();
        // The fragment tag is "CAT_" plus the id, for example "CAT_7".
        categoryFragment.title = window.getTitle().length() > 0 ? window.getTitle() : cTitle;
        categoryFragment.backgroundColor = StyleUtils.parseColor(window.getBackgroundColor(), activity.getResources().getColor(R.color.action_bar_background));
        categoryFragment.textColor = StyleUtils.parseColor(window.getTextColor(), activity.getResources().getColor(R.color.action_bar_text_color));
        Bundle bundle = new Bundle();
        bundle.putInt("PRM_CATEGORY_ID", category_id);
        categoryFragment.setArguments(bundle);
        NavigationHelper.replaceFragmentWithBackStack(categoryFragment, addBackstack, "CAT_" + category_id, activity.getSupportFragmentManager());


    }


    public static void openObject(AppCompatActivity activity, int object_id, boolean addBackstack) {
        openObjectView(activity, object_id, addBackstack, 0);
    }


    /**
     * The object is loaded by id and must exist, because its type is read right away. Window
     * overrides use type code "O". MAP objects choose between list and map views, REDIRECT objects
     * forward to another target, OBJECT types with a URL open a web page, and every other case,
     * including OBJECT with an empty URL, opens the audio web page.
     */
    public static void openObjectView(AppCompatActivity activity, int object_id, boolean addBackstack, int viewerType) {
        ParentWindowDao parentWindowDao = new ParentWindowDao();
        ObjectDao2 objectDao = new ObjectDao2();
        ProjectEntry smartObject = objectDao.findById(object_id);
        TagExtension parentWindow = parentWindowDao.findByParent(object_id, "O");
        TagExtension window = parentWindow;
        if (parentWindow == null) {
            window = new TagExtension();
        }
        if (smartObject.getType().equalsIgnoreCase("MAP")) {
            boolean showList = false;

            SmartObjectDao smartObjectDao = new SmartObjectDao();
            PageList page = smartObjectDao.findBySmartObject(smartObject.getId());
            // The stored page default shows the list only when viewOption is 1 and defaultView is
            // "LIST" in any case. With viewerType 0 this default decides.
            if (page != null && page.getViewOption() == 1 && page.getDefaultView().equalsIgnoreCase("LIST")) {
                showList = true;
            }
            // viewerType 2 forces the list, 1 forces the map
            if (viewerType == 2) {
                showList = true;
            } else if (viewerType == 1) {
                showList = false;
            }

            if (showList) {
                MapListFragment mapListFragment = new MapListFragment();
                mapListFragment.title = window.getTitle().length() > 0 ? window.getTitle() : smartObject.getTitle();
                mapListFragment.backgroundColor = StyleUtils.parseColor(window.getBackgroundColor(), activity.getResources().getColor(R.color.action_bar_background));
                mapListFragment.textColor = StyleUtils.parseColor(window.getTextColor(), activity.getResources().getColor(R.color.action_bar_text_color));
                Bundle bundle = new Bundle();
                bundle.putInt("PRM_OBJECT_ID", object_id);

                mapListFragment.setArguments(bundle);
                // A forced viewerType goes through replaceFragment instead of
                // replaceFragmentWithBackStack, so addBackstack has no effect when switching
                // between list and map.
                if (viewerType > 0) {
                    NavigationHelper.replaceFragment(mapListFragment, "MAP_LIST_" + object_id, activity.getSupportFragmentManager());
                } else {
                    NavigationHelper.replaceFragmentWithBackStack(mapListFragment, addBackstack, "MAP_LIST_" + object_id, activity.getSupportFragmentManager());
                }
            } else {
                MapFragment mapFragment = new MapFragment();
                mapFragment.title = window.getTitle().length() > 0 ? window.getTitle() : smartObject.getTitle();
                mapFragment.backgroundColor = StyleUtils.parseColor(window.getBackgroundColor(), activity.getResources().getColor(R.color.action_bar_background));
                mapFragment.textColor = StyleUtils.parseColor(window.getTextColor(), activity.getResources().getColor(R.color.action_bar_text_color));
                Bundle bundle = new Bundle();
                bundle.putInt("PRM_OBJECT_ID", object_id);

                mapFragment.setArguments(bundle);
                if (viewerType > 0) {
                    NavigationHelper.replaceFragment(mapFragment, "MAP_" + object_id, activity.getSupportFragmentManager());
                } else {
                    NavigationHelper.replaceFragmentWithBackStack(mapFragment, addBackstack, "MAP_" + object_id, activity.getSupportFragmentManager());
                }
            }
        } else if (smartObject.getType().equalsIgnoreCase("REDIRECT")) {
            // redirect
            if (smartObject.getRedirectType().equals("LINK") && smartObject.getUrl().length() > 0) {
                // Each redirect type needs a usable target, either a non-empty URL or an id above
                // 0. Otherwise it falls through to the log line.
                openWebPage(activity, smartObject, window, addBackstack);
            } else if (smartObject.getRedirectType().equals("CATEGORY") && smartObject.getRedirectCategoryId() > 0) {
                openCategory(activity, smartObject.getRedirectCategoryId(), smartObject.getTitle(), addBackstack);
            } else if (smartObject.getRedirectType().equals("OBJECT") && smartObject.getRedirectObjectId() > 0) {
                openObject(activity, smartObject.getRedirectObjectId(), addBackstack);
            } else if (smartObject.getRedirectType().equals("PROJECT") && smartObject.getRedirectProjectId() > 0) {
                // addBackstack is always true here, so a redirect to a project in another language
                // can restart the app.
                openProject(activity, smartObject.getRedirectProjectId(), true);
            } else {
                Log.e("smartzona.viewer", "Invalid action TYPE_REDIRECT " + smartObject.getRedirectType() + "/" + smartObject.getUrl());
            }


        } else if (smartObject.getType().equalsIgnoreCase("OBJECT") && smartObject.getUrl().length() > 0) {

            // The URL goes to the fragment as the PRM_WEB_URL argument. The audio variant below
            // receives the object id instead.
            WebPageFragment webPageFragment = new WebPageFragment();
            webPageFragment.title = window.getTitle().length() > 0 ? window.getTitle() : smartObject.getTitle();
            webPageFragment.backgroundColor = StyleUtils.parseColor(window.getBackgroundColor(), activity.getResources().getColor(R.color.action_bar_background));
            webPageFragment.textColor = StyleUtils.parseColor(window.getTextColor(), activity.getResources().getColor(R.color.action_bar_text_color));
            Bundle bundle = new Bundle();
            bundle.putString("PRM_WEB_URL", smartObject.getUrl());
            webPageFragment.setArguments(bundle);
            NavigationHelper.replaceFragmentWithBackStack(webPageFragment, addBackstack, "WEB_" + object_id, activity.getSupportFragmentManager());
        } else {

            AudioWebPageFragment audioWebPageFragment = new AudioWebPageFragment();
            audioWebPageFragment.title = window.getTitle().length() > 0 ? window.getTitle() : smartObject.getTitle();
            audioWebPageFragment.backgroundColor = StyleUtils.parseColor(window.getBackgroundColor(), activity.getResources().getColor(R.color.action_bar_background));
            audioWebPageFragment.textColor = StyleUtils.parseColor(window.getTextColor(), activity.getResources().getColor(R.color.action_bar_text_color));
            Bundle bundle = new Bundle();
            bundle.putInt("PRM_OBJECT_ID", object_id);
            audioWebPageFragment.setArguments(bundle);
            NavigationHelper.replaceFragmentWithBackStack(audioWebPageFragment, addBackstack, "WEBBC_" + object_id, activity.getSupportFragmentManager());
        }
    }


    /**
     * txt becomes the fragment title. The argument bundle stays empty, and the fixed tag "INFO" is
     * always added with a back stack entry.
     */
    public static void showInfo(AppCompatActivity activity, String txt) {
        InfoFragment infoFragment = new InfoFragment();
        infoFragment.title = txt;
        infoFragment.backgroundColor = activity.getResources().getColor(R.color.action_bar_background);
        infoFragment.textColor = activity.getResources().getColor(R.color.action_bar_text_color);
        Bundle bundle = new Bundle();
        infoFragment.setArguments(bundle);
        NavigationHelper.replaceFragmentWithBackStack(infoFragment, true, "INFO", activity.getSupportFragmentManager());

    }


    /**
     * Unlike the overload below, this sets no colours and no window title, and always passes
     * addBackstack false.
     */
    public static void openWebPage(AppCompatActivity activity, Unit unit) {
        WebPageFragment webPageFragment = new WebPageFragment();
        webPageFragment.title = unit.getName();
        Bundle bundle = new Bundle();
        bundle.putString("PRM_WEB_URL", unit.getUrl());
        webPageFragment.setArguments(bundle);
        NavigationHelper.replaceFragmentWithBackStack(webPageFragment, false, "WEB_" + unit.getId(), activity.getSupportFragmentManager());
    }

    public static void openWebPage(AppCompatActivity activity, ProjectEntry p, TagExtension window, boolean addBackstack) {
        WebPageFragment webPageFragment = new WebPageFragment();
        webPageFragment.title = window.getTitle().length() > 0 ? window.getTitle() : p.getTitle();
        webPageFragment.backgroundColor = StyleUtils.parseColor(window.getBackgroundColor(), activity.getResources().getColor(R.color.action_bar_background));
        webPageFragment.textColor = StyleUtils.parseColor(window.getTextColor(), activity.getResources().getColor(R.color.action_bar_text_color));
        Bundle bundle = new Bundle();
        bundle.putString("PRM_WEB_URL", p.getUrl());

        webPageFragment.setArguments(bundle);
        NavigationHelper.replaceFragmentWithBackStack(webPageFragment, addBackstack, "WEB_" + p.getId(), activity.getSupportFragmentManager());

    }


    /**
     * The catalog is looked up once. A missing catalog gives an empty language, which skips the
     * switch branch, so _catalog is non-null inside it.
     */
    public static void openProject(AppCompatActivity activity, int project_id, boolean addBackstack) {
        ProjectRepository repo = new ProjectRepository();
        Catalog _catalog = repo.getById(project_id);
        String language = _catalog != null ? _catalog.getLanguage() : "";
        // a project in another language switches the app language and restarts the main activity
        if (addBackstack && language.length() > 0 && (!language.equals(AppSettings.projectLanguage))) {
            Catalog _root = repo.getById(AppSettings.getRootProjectId());
            // A catalog with languageMutation 0, or whose main project is the root, supplies its
            // own language and system language directly.
            if (_catalog.getLanguageMutation() == 0 || (_catalog.getMainProject() == _root.getId())) {
                // Each restart path follows the same order: save languages, reload the project,
                // stop beacon monitoring, set keepActivity, then start MainActivity and finish
                // this activity. Language codes are lowercased with Locale.ENGLISH so the device
                // locale cannot change the casing.
                AppSettings.saveLanguages(activity, language.toLowerCase(Locale.ENGLISH), _catalog.getSystemLanguage());
                AppSettings.reloadCurrentProject();
                BeaconManager.stopMonitoringService(activity.getApplicationContext());
                AppSettings.keepActivity = true;
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                List<ListItem> list = AppSettings.getProjectList(AppSettings.getActiveProjectId());
                ListItem lnItem = null;
                // The loop does not break, so when several items share the language text, the last
                // one wins. Its label becomes the system language.
                for (ListItem listItem : list) {
                    if (listItem.getText().equals(language)) {
                        lnItem = listItem;
                    }
                }
                if (lnItem != null) {
                    AppSettings.saveLanguages(activity, language.toLowerCase(Locale.ENGLISH), lnItem.getLabel());
                    AppSettings.reloadCurrentProject();

                    BeaconManager.stopMonitoringService(activity.getApplicationContext());

                    // The startup project is saved so the restarted activity can open this
                    // project.
                    AppSettings.saveStartupProject(activity, _catalog.getId(), language);

                    AppSettings.keepActivity = true;
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else { // Return to ROOT
                    // No list item matched, so the root's languages are restored. The target
                    // catalog is still saved as the startup project with its own language.
                    AppSettings.saveLanguages(activity, _root.getLanguage().toLowerCase(Locale.ENGLISH), _root.getSystemLanguage());
                    AppSettings.reloadCurrentProject();
                    AppSettings.saveStartupProject(activity, _catalog.getId(), _catalog.getLanguage());

                    BeaconManager.stopMonitoringService(activity.getApplicationContext());


                    AppSettings.keepActivity = true;
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        } else {
            // A language mutation (1) is replaced by its main project, which is read only for
            // preferred language. If the main project has preferred language 0, the target stays
            // project_id. For example, project 12 with main project 5 opens 12.
            if (_catalog != null && _catalog.getLanguageMutation() == 1) {
                _catalog = repo.getById(_catalog.getMainProject());
            }
            int targetProjectId;
            // A preferred language above 0 is itself used as the project id to open.
            if (_catalog != null && _catalog.getPreferedLanguage() > 0) {
                targetProjectId = _catalog.getPreferedLanguage();
            } else {
                targetProjectId = project_id;
            }
            // The override id must be set before the reset and refresh, so the rebuilt home screen
            // shows the target project.
            AppSettings.setOverrideProjectId(targetProjectId);
            NavigationHelper.resetToHome(activity.getSupportFragmentManager());
            NavigationHelper.clearMenu();
            NavigationHelper.refreshCurrent(activity.getSupportFragmentManager());
        }
    }


    public static void handleMenuItem(AppCompatActivity activity, Unit unit) {
        // The drawer is closed before any action. A non-null unit also resets to home first, so
        // every menu action starts from home.
        NavigationHelper.closeDrawer();
        if (unit != null) {
            NavigationHelper.resetToHome(activity.getSupportFragmentManager());
        }
        // Action strings are compared case-sensitively, unlike the object types in openObjectView.
        if (unit == null) {
            Log.e("smartzona.viewer", "Invalid action meniItem = null ");
        } else if (unit.getAction().equals("REDIRECT")) {

            openWebPage(activity, unit);
        } else if (unit.getAction().equals("PROJECT")) {
            openProject(activity, unit.getProjectId(), true);
        } else if (unit.getAction().equals("OBJECT")) {
            openObject(activity, unit.getObjectId(), true);
        } else if (unit.getAction().equals("HOME")) {
            NavigationHelper.resetToHome(activity.getSupportFragmentManager());
        } else if (unit.getAction().equals("TOP_PROJECT")) {
            // A saved startup project above 0 is cleared before project 0 opens. The cast requires
            // the activity to be a MainActivity, and beacon monitoring is stopped before the
            // regions are updated.
            if (AppSettings.getStartupProject(AppSettings.appContext) > 0) {
                AppSettings.clearStartupProject(AppSettings.appContext, true);
                openProjectById(activity, 0);
                MainActivity mainActivity = (MainActivity) activity;
                BeaconManager.stopMonitoringService(AppSettings.appContext);
                mainActivity.updateBeaconRegions(true, true);
            } else {
                openProjectById(activity, 0);
            }
        } else if (unit.getAction().equals("CATEGORY")) {
            openCategory(activity, unit.getCategoryId(), null, true);
        } else if (unit.getAction().equals("OTHER")) {
            // Only the text "INFO", in any case, is handled, and the unit name becomes the info
            // title.
            if (unit.getText().equalsIgnoreCase("INFO")) {
                showInfo(activity, unit.getName());
            } else {
                Log.e("smartzona.viewer", "Invalid action OTHER text " + unit.getText());
            }
        } else {
            Log.e("smartzona.viewer", "Invalid action " + unit.getAction());
        }
    }


}
