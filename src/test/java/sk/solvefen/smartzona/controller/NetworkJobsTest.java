/*
 * Exercises the app's network jobs against a stub HTTP server that serves a content directory. The
 * jobs covered are the start-up check for changed project data, the full sync with its downloads
 * and backup, the login that fetches an API key and a project list, and downloading a project the
 * bundle lacks. Each test builds its content by copying the bundled files into a temporary folder
 * and editing their JSON. It points the app at the stub through a system property and relaunches
 * in a new process so that the start-up check runs again. Because the jobs run in the background,
 * waitFor and nextAlert poll by letting the app settle.
 */
package sk.solvefen.smartzona.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import server.StubServer;
import sk.solvefen.smartzona.AppRun;
import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.NavigationHelper;
import sk.solvefen.smartzona.ViewerNavigator;
import sk.solvefen.smartzona.data.ProjectRepository;
import sk.solvefen.smartzona.model.Catalog;
import sk.solvefen.smartzona.siaf.R;

/** The network jobs against the stub backend (stubs/server), started by each test on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The running stub. serve replaces it and the After method stops it, so only one stub is
     * current at a time.
     */
    StubServer stub;

    /** A copy of the bundled content for a test to change. */
    File contentCopy() throws Exception {
        // The copy goes into a per-test folder that the TemporaryFolder rule deletes afterwards,
        // so no edit ever reaches src/main/content.
        File dir = tmp.newFolder("content");
        copy(new File("src/main/content"), dir);
        return dir;
    }

    /** The bundled content in which project 145 was modified at the given time, with a new title and colour. */
    File changedContent(String lastModified) throws Exception {
        File dir = contentCopy();
        JSONObject list = new JSONObject(read(new File(dir, "0_data.json")));
        JSONArray data = list.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            // Only the entry with Id 145 is changed. Its new LastModified is what the start-up
            // check compares against the stored date, and the new name and colour make synced data
            // easy to tell apart from stored data.
            if (data.getJSONObject(i).getInt("Id") == 145) data.getJSONObject(i).put("LastModified", lastModified).put("Name", "Smart Zone 2027").put("BackgroundColor", "#1565C0");
        }
        write(new File(dir, "0_data.json"), list);
        // Gives the project's detail file the same LastModified as its entry in the projects list.
        write(new File(dir, "145_data.json"), new JSONObject(read(new File(dir, "145_data.json"))).put("LastModified", lastModified));
        return dir;
    }

    /** The bundled content with one more root project, 148, that the bundle doesn't hold. */
    File contentWithNewProject() throws Exception {
        File dir = contentCopy();
        JSONObject detail = new JSONObject(read(new File(dir, "147_data.json")));
        // The new project is a clone of 147's detail with a new id and name. Dropping mainProject
        // is what makes it a root project, as the method's doc describes.
        detail.put("Id", 148).put("Name", "Castle Park").remove("mainProject");
        // Gives the copied object an id of its own, 1301. The download test later finds that id in
        // the downloaded page's file name.
        detail.getJSONArray("objects").getJSONObject(0).put("Id", 1301);
        write(new File(dir, "148_data.json"), detail);
        JSONObject list = new JSONObject(read(new File(dir, "0_data.json")));
        // objects is removed only after the detail file has been written. The detail file
        // therefore keeps its objects, while the list entry added next carries none.
        detail.remove("objects");
        list.getJSONArray("data").put(detail);
        write(new File(dir, "0_data.json"), list);
        return dir;
    }

    static void write(File f, JSONObject json) throws Exception {
        // JSONObject.toString writes slashes as "\/", and this replace turns them back into plain
        // slashes in the written file.
        Files.write(f.toPath(), json.toString().replace("\\/", "/").getBytes(StandardCharsets.UTF_8));
    }

    static void copy(File from, File to) throws Exception {
        if (from.isDirectory()) {
            to.mkdirs();
            // Each file goes into a folder that has just been created, so Files.copy never meets
            // an existing target.
            for (File f : from.listFiles()) copy(f, new File(to, f.getName()));
        } else {
            Files.copy(from.toPath(), to.toPath());
        }
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    void serve(File data) throws Exception {
        // Stops the previous stub before starting the next. The property is set after every
        // replacement so the app always reaches the newest stub.
        if (stub != null) stub.stop();
        stub = new StubServer(data, new File("stubs/server/users.properties"), 0);
        System.setProperty("smartzona.server", stub.url());
    }

    @After
    public void stop() {
        // Clearing the property stops a later test from picking up the URL of a stub that has been
        // stopped.
        if (stub != null) stub.stop();
        System.clearProperty("smartzona.server");
    }

    /** Lets the app and its background work run until done holds (at most about 20 s). */
    static void waitFor(BooleanSupplier done) {
        // 2000 rounds of 50 ms give the limit of about 20 s. On timeout the method returns quietly
        // and leaves the failure to the caller's assertion.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) AppRun.settle(50);
    }

    /** Starts the app in a new process on a device that is online, and lets its start settle. */
    static MainActivity launch() {
        AppRun.newProcess();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The device is reported as connected over Wi-Fi so the start takes its online path.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
    }

    /** Lets the app run until it shows an alert other than the one showing now. */
    static String nextAlert() {
        AlertDialog showing = ShadowAlertDialog.getLatestAlertDialog();
        // Comparing against the dialog captured before waiting means the alert already on screen
        // is never returned again. The message also has to be non-null before the wait ends.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != showing && AppRun.alertMessage() != null);
        return AppRun.alertMessage();
    }

    /** Whether this process still holds a file descriptor on f (Linux's /proc). */
    static boolean isOpen(File f) throws Exception {
        // Each entry in /proc/self/fd is a symbolic link to the path of an open file. An entry
        // whose link can't be read, for example one closed between listing and reading, is
        // skipped. Canonical paths are compared so that a path reached through a symlinked folder
        // still matches.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                if (Files.readSymbolicLink(fd.toPath()).toString().equals(f.getCanonicalPath())) return true;
            } catch (IOException closed) {
            }
        }
        return false;
    }

    /** The live threads of the thread pools made after the one whose thread is named mark (pool-N-thread-M). */
    static long poolThreadsAfter(String mark) {
        // For a mark of pool-5-thread-1, split gives "5". Only threads of pools numbered 6 and
        // above are counted, which means pools created after the mark.
        int n = Integer.parseInt(mark.split("-")[1]);
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().matches("pool-\\d+-thread-\\d+")
                && Integer.parseInt(t.getName().split("-")[1]) > n).count();
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void startCheckWithUnchangedDataGoesOn() throws Exception {
        serve(new File("src/main/content"));
        launch();
        // With the stored last project removed, the assertion below shows that the second start
        // picked 145 and stored it again by itself.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("LastProj").commit();

        MainActivity a = launch();

        // CheckProjects answered 0: no new-data prompt, the start went on to the current project
        assertNotEquals(text(R.string.new_data_message), AppRun.alertMessage());
        // A null splashOverlay shows that the start ran to its end instead of stopping at a
        // prompt.
        assertNull(a.splashOverlay);
        assertEquals(145, AppSettings.getLastProjectId());
    }

    @Test
    public void changedDataPromptsAndContinueSyncsEverything() throws Exception {
        serve(new File("src/main/content"));
        launch();
        // The first launch stores the bundle's data. Serving the changed content afterwards lets
        // the second launch's check find a different date for 145.
        serve(changedContent("2026-12-24T08:00:00"));
        File files = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // Deleting the project's folder and the shared image folder means the file assertions
        // below can only pass if the sync downloaded those files.
        deleteTree(new File(files, "145"));
        deleteTree(new File(files, "img"));
        // the name the next pool's first thread gets: the pools made from here on have higher numbers
        String mark = Executors.defaultThreadFactory().newThread(() -> { }).getName();

        MainActivity a = launch();
        assertEquals(text(R.string.new_data_message), AppRun.alertMessage());
        // The positive button continues to the sync.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertEquals(text(R.string.sync_dialog_ok), nextAlert());
        // Once the sync succeeds, the database backup taken for it is gone.
        assertFalse(new File(a.getFilesDir(), "db.backup").exists());
        assertEquals("2026-12-24T08:00:00", new ProjectRepository().getById(145).getLastModified());
        assertTrue(new File(files, "145/img/icon.png").isFile());
        assertTrue(new File(files, "145/img/obj_welcome.png").isFile());
        assertTrue(new File(files, "145/audio/tour.wav").isFile());
        // The downloaded audio file must not be left open by this process.
        assertFalse(isOpen(new File(files, "145/audio/tour.wav")));
        assertTrue(read(new File(files, "145/web/1001_content.html")).contains("<h1>Welcome</h1>"));
        assertTrue(new File(files, "145/web/img/page_photo.png").isFile());
        // the flags, the project's images, its audio and the pages' images each came through a pool of its own
        assertTrue(new File(files, "img/flag_en.png").isFile());
        // Waits until every pool created during the sync has ended its threads, then asserts that
        // none are left.
        waitFor(() -> poolThreadsAfter(mark) == 0);
        assertEquals(0, poolThreadsAfter(mark));
        // the audio object's screen shows its downloaded page
        ViewerNavigator.openObject(a, 1002, false);
        AppRun.settle(300);
        WebView web = AppRun.top(a).getView().findViewById(R.id.web_page_web);
        // The object's page is loaded from the downloaded HTML, not taken from the bundle.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h1>Audio tour</h1>"));
    }

    @Test
    public void aNewSubProjectWithoutObjectsSyncs() throws Exception {
        serve(new File("src/main/content"));
        launch();
        File dir = changedContent("2026-12-24T08:00:00");
        // a new sub-project of 145 that holds no objects yet
        JSONObject detail = new JSONObject(read(new File(dir, "147_data.json"))).put("Id", 148).put("Name", "Castle Park");
        detail.remove("objects");
        write(new File(dir, "148_data.json"), detail);
        JSONObject list = new JSONObject(read(new File(dir, "0_data.json")));
        list.getJSONArray("data").put(detail);
        write(new File(dir, "0_data.json"), list);
        serve(dir);

        launch();
        // Continue starts the sync. The success alert and the stored title show that a project
        // with no objects array still syncs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(text(R.string.sync_dialog_ok), nextAlert());
        assertEquals("Castle Park", new ProjectRepository().getById(148).getTitle());
    }

    @Test
    public void changedDataCancelledKeepsTheStoredProject() throws Exception {
        serve(new File("src/main/content"));
        launch();
        serve(changedContent("2026-12-24T08:00:00"));

        MainActivity a = launch();
        assertEquals(text(R.string.new_data_message), AppRun.alertMessage());
        // The negative button declines the sync.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRun.settle(500);

        // no sync ran: no sync dialog, the stored date stays, and the app goes on with project 145
        assertNull(AppRun.alertMessage());
        assertEquals("2026-12-01T10:00:00", new ProjectRepository().getById(145).getLastModified());
        assertEquals(145, AppSettings.getLastProjectId());
        assertFalse(a.isFinishing());
    }

    @Test
    public void serverStoppingMidSyncRestoresTheBackup() throws Exception {
        serve(new File("src/main/content"));
        launch();
        // The first stub is replaced by hand rather than through serve because this subclass
        // overrides handle.
        stub.stop();
        // the backend goes down when the app asks for the changed project's detail
        stub = new StubServer(changedContent("2026-12-24T08:00:00"), new File("stubs/server/users.properties"), 0) {
            @Override
            protected void handle(HttpExchange ex) throws IOException {
                // Requests for other paths are answered normally, so the projects list is fetched
                // and stored before the request for 145's detail. That request is closed without
                // an answer, and the server is then stopped from a separate thread so that later
                // requests fail as well.
                if (!ex.getRequestURI().getPath().startsWith("/api/projects/145")) {
                    super.handle(ex);
                } else {
                    ex.close();
                    new Thread(this::stop).start();
                }
            }
        };
        System.setProperty("smartzona.server", stub.url());

        MainActivity a = launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // After the failure the app shows the sync-failed alert.
        assertEquals(text(R.string.sync_dialog_fail), nextAlert());
        // the projects list was already stored when the server went down; the backup undid it
        assertEquals("2026-12-01T10:00:00", new ProjectRepository().getById(145).getLastModified());
        // Once the drawer is closed, the original title and colour show that the restored backup
        // also drives the action bar.
        AppRun.drawer(a).closeDrawers();
        AppRun.frames(a, 500);
        assertEquals("Smart Zone Demo", AppRun.title(a));
        assertEquals(0xFF2E7D32, AppRun.barColor(a));
    }

    /** Opens the settings screen from the drawer and logs in as the stub's user. */
    static void login(MainActivity a, String password) {
        // The settings screen is only opened when the password field isn't already on screen. The
        // menu position is found by its SETTINGS action because the positions depend on the
        // project's own drawer items.
        if (a.findViewById(R.id.auth_code_password) == null) {
            int settings = 0;
            while (!NavigationHelper.getMenuItem(settings).getAction().equals("SETTINGS")) settings++;
            NavigationHelper.showMenuItem(a.getSupportFragmentManager(), settings);
            AppRun.settle(500);
        }
        // the coded default key already lists the public projects; logging out shows the login fields
        if (a.findViewById(R.id.auth_code_user_layout).getVisibility() != View.VISIBLE) {
            a.findViewById(R.id.auth_code_load_logout).performClick();
        }
        ((EditText) a.findViewById(R.id.auth_code_user_name)).setText("guide");
        ((EditText) a.findViewById(R.id.auth_code_password)).setText(password);
        // Save sends the name and password, and the key and the project list then arrive in the
        // background.
        a.findViewById(R.id.auth_code_save_code).performClick();
    }

    @Test
    public void loginFromSettingsStoresTheApiKeyAndListsProjects() throws Exception {
        serve(new File("src/main/content"));
        MainActivity a = launch();
        // A wrong password leads to the login error alert. Dismissing it lets the next nextAlert
        // call wait for a new dialog.
        login(a, "wrong");
        assertEquals(text(R.string.auth_code_login_error), nextAlert());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        login(a, "zona-2026");
        ListView projects = a.findViewById(R.id.auth_code_project_list);
        // Polls until the project list has been filled, since the key and the list come from
        // background requests.
        waitFor(() -> projects.getAdapter().getCount() > 0);
        assertEquals("k3y-guide-5b9d21", AppSettings.getAuthCode());
        assertEquals(View.VISIBLE, a.findViewById(R.id.auth_code_auth_layout).getVisibility());
        // The stub lists three projects for this user.
        assertEquals(3, projects.getAdapter().getCount());
    }

    @Test
    public void anApiKeyRefusedWithoutABodyShowsTheLoginError() throws Exception {
        // This test starts its own stub instead of calling serve, because only the API key path
        // has to behave differently.
        stub = new StubServer(new File("src/main/content"), new File("stubs/server/users.properties"), 0) {
            @Override
            protected void handle(HttpExchange ex) throws IOException {
                if (!ex.getRequestURI().getPath().equals("/api/users/apikey")) {
                    super.handle(ex);
                } else {
                    // an error status with no body: the connection has no error stream
                    ex.sendResponseHeaders(401, -1);
                    ex.close();
                }
            }
        };
        System.setProperty("smartzona.server", stub.url());
        MainActivity a = launch();
        login(a, "zona-2026");
        assertEquals(text(R.string.auth_code_login_error), nextAlert());
    }

    @Test
    public void aProjectChosenInSettingsThatTheBundleLacksIsDownloaded() throws Exception {
        serve(contentWithNewProject());
        MainActivity a = launch();
        login(a, "zona-2026");
        ListView projects = a.findViewById(R.id.auth_code_project_list);
        waitFor(() -> projects.getAdapter().getCount() > 0);
        int park = 0;
        while (((Catalog) projects.getAdapter().getItem(park)).getId() != 148) park++;
        projects.performItemClick(null, park, 0);
        // Confirming the choice finishes the activity, and idling the main looper runs the posted
        // work so that isFinishing turns true.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());

        // the next start finds no project 148 in the bundle and offers to download it
        launch();
        assertEquals(text(R.string.new_data_message), AppRun.alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertEquals(text(R.string.sync_dialog_ok), nextAlert());
        assertEquals(148, AppSettings.currentProjectId);
        assertEquals("Castle Park", new ProjectRepository().getById(148).getTitle());
        // The page of object 1301 is downloaded into project 148's data path and holds the text
        // copied from 147's object.
        assertTrue(read(new File(AppSettings.getDataPath(148), "web/1301_content.html")).contains("Rose garden"));
    }

    static void deleteTree(File f) {
        // listFiles returns null for plain files and for missing paths, which ends the recursion.
        // Failed deletions are ignored.
        File[] in = f.listFiles();
        if (in != null) for (File c : in) deleteTree(c);
        f.delete();
    }
}
