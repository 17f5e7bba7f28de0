/*
 * Keeps app-wide settings in static fields that mirror the default shared preferences: languages,
 * root and current project ids, the auth code, the map flag and the environment flag. load must
 * run first, as BeaconApplication.onCreate does, because every setter that takes no Context writes
 * through appContext. Each setter updates its field and commits the preference at once, so the two
 * stay in step. getProjectList builds and caches the language variants of the root project from
 * ProjectRepository; showProjectPicker and reloadCurrentProject both read that cache. The URL
 * getters pick a host from a system property or from the environment flag.
 */
package sk.solvefen.smartzona;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import sk.solvefen.smartzona.data.ProjectRepository;
import sk.solvefen.smartzona.data.SmartMessageDao;
import sk.solvefen.smartzona.model.Catalog;
import sk.solvefen.smartzona.siaf.R;
import sk.welvilor.common.item.ItemAdapter;
import sk.welvilor.common.item.ListItem;

public class AppSettings {

    /**
     * Set only by load; the setters without a Context, showProjectPicker, getDataPath and
     * getLastProjectId all need it to be non-null.
     */
    public static Context appContext;

    public static String    language;
    public static String    projectLanguage;
    public static String    systemLanguage;
    public static int       mapLoaded;
    public static boolean devEnvironment ;

    /**
     * Cache of ListItem entries built by getProjectList for requestedProjectId; it is dropped by
     * clearProjectList or when a different id is requested.
     */
    private static ArrayList projectList;
    private static int requestedProjectId;
    private static String authCode ;
    private static int rootProjectId;
    /**
     * Project id forced by a beacon entry through setOverrideProjectId. While it is above zero it
     * wins over currentProjectId. It is never persisted, so it lasts only as long as the process.
     */
    private static int overrideProjectId;


    // DEFAULT HODNOTA = TRUE
    public static Boolean monitoringEnabled = true;

    public static Boolean keepActivity = false;             // PRI TRUE SA V ONDESTROY A ONSTOP NEVOLA removeCurrentActivity

    public static Boolean bluetoothRequestSent = false;

    public static boolean saveJsonResponses = false;

    public static int    currentProjectId = 0;

    // cached "StartupProject" preference, 0 = not loaded yet
    private static int startupProjectCache  = 0;


    public static int getActiveProjectId() {
        // Example: with override 0 and current 12 this gives 12; with override 30 it gives 30,
        // whatever current holds.
        return overrideProjectId > 0 ? overrideProjectId : currentProjectId;
    }

    public static void setOverrideProjectId(int v) {
        overrideProjectId = v;
    }

    /**
     * Reads every persisted setting into the static fields and zeroes the startup cache, so the
     * next getStartupProject call reads its preference again. Missing values fall back: the root
     * id to a built-in id, the auth code to a built-in string, and the GUI language to the device
     * locale.
     */
    public static void load(Context context){

        appContext = context ;
        startupProjectCache = 0;
        systemLanguage = Resources.getSystem().getConfiguration().locale.getLanguage();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        language = prefs.getString("Language", "");
        projectLanguage = prefs.getString("ProjLanguage","");
        mapLoaded = prefs.getInt("MapLoaded",0);
        currentProjectId = prefs.getInt("currentProjectId",0);
        rootProjectId = prefs.getInt("rootProjectId",0);
        authCode = prefs.getString("authCode","");
        // A stored zero means no root was ever chosen, so a built-in root id is used and
        // rootProjectId is nonzero from here on.
        if (rootProjectId == 0){
            rootProjectId = 145 ;
        }
        if (authCode == null || authCode.length()==0){

            authCode = "YOUR_DEFAULT_AUTH_CODE";

        }

        devEnvironment = prefs.getBoolean("isDevEnvironment", false);

        if (rootProjectId ==0){
            currentProjectId=0;
        }
        if (language == null || language.length() == 0) {
            language = Locale.getDefault().getLanguage();
        }

        // Only sk and en are kept as GUI languages: cs maps to sk and anything else maps to en.
        // Example: "de" becomes "en" and "cs" becomes "sk", while "EN" passes unchanged because
        // the test ignores case.
        if (!language.equalsIgnoreCase("sk") && !language.equalsIgnoreCase("en")) {
            if (language.equalsIgnoreCase("cs")) {
                language = "sk";
            }else{
                language = "en";
            }
        }
    }


    /**
     * Writes only the preference. startupProjectCache keeps its value, so getStartupProject sees
     * the new id only once that cache is zero.
     */
    public static void saveStartupProject(Context context , int startProjectId , String lang){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("StartupProject", startProjectId);
        editor.commit();
    }

    /**
     * Both arguments must be non-null, and an empty string leaves that language as it is;
     * projectLanguage must also be non-null, which load provides from the preference. Repository
     * languages are reset first, and the startup project is always reset to zero.
     */
    public static void saveLanguages(Context context , String projLang, String guiLang){
        new ProjectRepository().resetLanguages();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (guiLang.length() > 0) {
            editor.putString("Language", guiLang);
            language = guiLang;
        }
        if (projLang.length() > 0){
            // Messages stored for the old project language no longer match, so all of them are
            // deleted; saving the same language again keeps them.
            if (!projectLanguage.equals(projLang)){
                SmartMessageDao dao = new SmartMessageDao();
                dao.deleteAll();
            }
            editor.putString("ProjLanguage",projLang);
            projectLanguage = projLang;
        }
        editor.putInt("StartupProject", 0);
        editor.commit();
    }

    /**
     * Passing false clears only the stored value, so getStartupProject keeps returning a nonzero
     * cached id.
     */
    public static void clearStartupProject(Context context, boolean clearCache) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (clearCache) {
            startupProjectCache = 0;
        }
        editor.putInt("StartupProject", 0);
        editor.commit();
    }

    public static void setAuthCode(String code){
        authCode = code;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("authCode", authCode);
        editor.commit();
    }

    /**
     * Shows the cached list for the active project, built on appContext.
     * ProjectPickerClickListener fetches the list again with the same id and indexes it by
     * position, so the cache must not change while the dialog is open.
     */
    public static void showProjectPicker(boolean cancelable , Handler.Callback callback ){
        ArrayList<ListItem> projects = AppSettings.getProjectList(AppSettings.getActiveProjectId());
        AlertDialog.Builder alert = new AlertDialog.Builder(appContext);
        ItemAdapter listAdapter = new ItemAdapter(appContext, R.layout.item_code_list_img, R.id.item_code_list_text, 0, projects);
        alert.setCancelable(cancelable).setAdapter(listAdapter,new ProjectPickerClickListener(callback));
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    public static int getRootProjectId(){
        return rootProjectId;
    }

    /**
     * Zero also means "not loaded", so while the stored value is zero every call reads the
     * preferences again.
     */
    public static int getStartupProject(Context context) {
        if (startupProjectCache == 0) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            startupProjectCache = prefs.getInt("StartupProject", 0);
        }
        return startupProjectCache;
    }


    public static void setDevEnvironment(Context context ,  boolean devEnv){
        devEnvironment = devEnv;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isDevEnvironment", devEnvironment);
        editor.commit();
    }

    public static void setProjectLanguage(String lang) {
        projectLanguage = lang;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ProjLanguage", projectLanguage);
        editor.commit();
    }

    /**
     * The current project drops to zero and the stored ProjLanguage is emptied. The
     * projectLanguage field keeps its value until load or a language setter runs.
     */
    public static void setRootProjectId(int rootProjId){
        rootProjectId =rootProjId;
        currentProjectId = 0;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("rootProjectId",rootProjectId);
        editor.putInt("currentProjectId",currentProjectId);
        editor.putString("ProjLanguage" , "");
        editor.commit();
    }

    public static String getAuthCode(){
        return authCode;
    }

    /**
     * LastProj is stored apart from currentProjectId; only getLastProjectId reads it here.
     */
    public static void saveLastProjectId(int proj_id) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("LastProj", proj_id);
        editor.commit();
    }

    public static void markMapLoaded(Context context){
        mapLoaded = 1;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("MapLoaded", mapLoaded);
        editor.commit();
    }

    public static int getLastProjectId() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        return prefs.getInt("LastProj", 0);
    }


    /**
     * Returns the language variants of a project as picker items. It rebuilds only when the cache
     * is empty or the id differs from the last request; otherwise it returns the same shared list
     * object, which callers must not modify.
     */
    public static ArrayList getProjectList(int projectId) {

        if (requestedProjectId != projectId){
            projectList = null;
        }

        if (projectList == null || projectList.size() == 0) {

            // The requested id is recorded before a sub-project is swapped for its parent below,
            // so a later call with the same sub-project id hits the cache.
            requestedProjectId = projectId;
            projectList = new ArrayList();
            ArrayList<String> addedProjList = new ArrayList<>();
            ProjectRepository repo = new ProjectRepository();
            List<Catalog> projects = repo.getWithChildren(getRootProjectId());

            HashMap projMap = new HashMap();

            boolean isMulti = false;

            // a sub-project (type 1) is replaced by its parent
            for(Catalog proj:projects){
                if (proj.getLanguageMutation() == 1 && proj.getId() == projectId){
                    projectId = proj.getMainProject();
                    break;
                }
            }

            // Collects one entry per language among the root and its type-1 mutations. The key is
            // the language code or, when that is empty, "#ICO:" plus the icon name, and the first
            // project seen for a key wins. isMulti records that the requested project is one of
            // these root-level entries. Example: the root has language sk and a type-1 mutation
            // has language en. Asking for the en mutation turns the id into the root id in the
            // loop above, both entries enter the map, isMulti becomes true at the root, and the
            // picker shows two items.
            for(Catalog proj:projects){
                String ident = proj.getLanguage();
                String iconName = proj.getLanguageIcon();
                if(ident.length() == 0){
                    ident = "#ICO:" + proj.getLanguageIcon();
                }
                if (proj.getId() == getRootProjectId() || (proj.getLanguageMutation() == 1 && proj.getMainProject() == getRootProjectId())) {
                    if (!projMap.containsKey(ident)) {
                        projMap.put(ident, new ListItem(ident,  proj.getSystemLanguage(), proj.getId() , iconName));
                        if (proj.getId() == projectId){
                            isMulti = true;
                        }
                    }
                }
            }

            // Root-level case: every map entry is listed, in HashMap order until the sort below.
            if (isMulti){
                Set keys = projMap.keySet();
                Iterator iter = keys.iterator();
                while(iter.hasNext()){
                    String ident = (String)iter.next();
                    projectList.add( (ListItem) projMap.get(ident) );
                }
            }else {
                for (Catalog proj : projects) {
                    String ident = proj.getLanguage();
                    String iconName = proj.getLanguageIcon();
                    // A variant with neither a language nor an icon inherits the root's language
                    // and icon, so it can match a root-level key.
                    if (ident.length() == 0 && iconName.length() == 0) {
                        for (Catalog par : projects) {
                            if (par.getId() == getRootProjectId()) {
                                ident = par.getLanguage();
                                iconName = par.getLanguageIcon();
                                break;
                            }
                        }
                    }
                    if (ident.length() == 0) {
                        ident = "#ICO:" + proj.getLanguageIcon();
                    }
                    if (proj.getId() == projectId || (proj.getMainProject() == projectId && proj.getLanguageMutation() == 1)) {
                        if (!addedProjList.contains(ident)) {
                            // A language the root also offers takes the root entry's label, type
                            // and sort order, is tagged POD_LANG_AS_MAIN, and keeps the variant's
                            // own id in status. A language only this project has gets its own id
                            // as type and its main project id as sort order, and is tagged
                            // POD_LANG_UNIQUE.
                            if (projMap.containsKey(ident)) {
                                    ListItem lp = (ListItem) projMap.get(ident);
                                    ListItem newItem = new ListItem(ident, lp.getLabel(), lp.getType(), iconName);
                                    newItem.setCode("POD_LANG_AS_MAIN");
                                    newItem.setSortOrder(lp.getSortOrder());
                                    newItem.setStatus(proj.getId());
                                    projectList.add(newItem);
                            } else {
                                    ListItem newItem = new ListItem(ident, "", proj.getId(), iconName);
                                    newItem.setCode("POD_LANG_UNIQUE");
                                    newItem.setSortOrder(proj.getMainProject());
                                    newItem.setStatus(proj.getId());
                                    projectList.add(newItem);
                            }
                            // Marks the key so that a second variant with the same language is
                            // skipped.
                            addedProjList.add(ident);
                        }
                    }
                }
            }

            // NameComparator sets the final order in both branches.
            Collections.sort(projectList, new NameComparator());

        }
        return projectList;

    }

    /**
     * Type -1 gives the app's external files directory. A positive type gives a subdirectory named
     * after the root id when that id is positive, and zero or other negative types give the base
     * directory. Example: with root 20, type 1 gives the base path plus "/20".
     */
    public static String getDataPath(int type){
        if (type == -1){
            return appContext.getExternalFilesDir(null).getAbsolutePath();
        }else{
            if (getRootProjectId() > 0 && type > 0){
                return appContext.getExternalFilesDir(null).getAbsolutePath() + "/" + getRootProjectId();
            }else{
                return appContext.getExternalFilesDir(null).getAbsolutePath();
            }
        }
    }

    public static void clearProjectList(){
        projectList  = null;
    }

    /**
     * Does nothing if the root project is missing from the repository. Otherwise it rebuilds the
     * picker list for the root and makes current the item whose display text equals the project
     * language, or the system language when none is stored. With no match the root stays current;
     * with several matches the last one wins, because the loop does not stop. It then saves that
     * project's languages through saveLanguages, which also zeroes the startup project, and
     * persists the id.
     */
    public static void reloadCurrentProject(){
        ProjectRepository projRepo = new ProjectRepository();
        Catalog proj = projRepo.getById(getRootProjectId());
        if (proj != null ) {
            // Clearing first forces a fresh build even when the root id equals the cached request.
            clearProjectList();
            getProjectList(getRootProjectId());
            int oldId = currentProjectId;
            String projLang;
            currentProjectId = rootProjectId;
            if (projectLanguage == null || projectLanguage.length()==0){
                projLang = systemLanguage;
            }else{
                projLang = projectLanguage;
            }
            for(ListItem item:(ArrayList<ListItem>) projectList){
                if (projLang.equalsIgnoreCase(item.getDisplayText())){
                    currentProjectId  = item.getType();
                }
            }
            if (oldId != currentProjectId){
                proj = projRepo.getById(currentProjectId);
                if (proj != null && proj.getDownloadStatus() == Catalog.MODE_ONE){
                }
            }
            proj = projRepo.getById(currentProjectId);
            if (proj != null)
            {
                String projCode = proj.getLanguage();
                if (projCode.length() ==0)
                {
                    // Uses the same "#ICO:" key form as getProjectList, so a project without a
                    // language code still stores a nonempty project language.
                    projCode = "#ICO:" + proj.getLanguageIcon();
                }
                AppSettings.saveLanguages(appContext,projCode, proj.getSystemLanguage());
            }
            saveCurrentProjectId(currentProjectId);
        }

    }

    /**
     * Updates the field and the preference together; in this class only reloadCurrentProject calls
     * it.
     */
    private static void saveCurrentProjectId(int projId){
        currentProjectId=projId;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("currentProjectId",currentProjectId);
        editor.commit();
    }


    /**
     * When the system property is set it overrides every host. The other three getters append a
     * path straight onto its value, so it needs a trailing slash. Otherwise the environment flag,
     * set by load or setDevEnvironment, chooses the test host or the live host.
     */
    public static String getServerUrl(){
        // the stub backend (stubs/server) when the smartzona.server system property names it
        if (System.getProperty("smartzona.server") != null) return System.getProperty("smartzona.server");
        if (AppSettings.devEnvironment) {
            return "https://test-beacons.example/";
        }
        return "https://beacons.example/";
    }

    public static String getLoginUrl(){
        if (System.getProperty("smartzona.server") != null) return System.getProperty("smartzona.server") + "api/login?subject=smartzone";
        if (AppSettings.devEnvironment) {
        }
        return "https://auth.example/api/login?subject=smartzone";
    }

    public static String getApiKeyUrl(){
        if (System.getProperty("smartzona.server") != null) return System.getProperty("smartzona.server") + "api/users/apikey";
        if (AppSettings.devEnvironment) {
            return "https://test-portal.example/api/users/apikey";
        }
        return "https://portal.example/api/users/apikey";
    }

    public static String getApiUrl(){
        if (System.getProperty("smartzona.server") != null) return System.getProperty("smartzona.server") + "api/";
        if (AppSettings.devEnvironment) {
            return "https://test-beacons.example/api/";
        }
        return "https://beacons.example/api/";
    }
}
