package sk.solvefen.smartzona.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.StubServer;
import sk.solvefen.smartzona.AppRun;
import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.data.Database;
import sk.solvefen.smartzona.data.ProjectRepository;
import sk.solvefen.smartzona.siaf.R;

/** The network jobs against the stub backend (stubs/server), started by each test on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    StubServer stub;

    /** Serves a copy of the bundled content in which project 145 was modified at the given time. */
    File changedContent(String lastModified) throws Exception {
        File dir = tmp.newFolder("content");
        for (File f : new File("src/main/content").listFiles()) copy(f, new File(dir, f.getName()));
        JSONObject list = new JSONObject(read(new File(dir, "0_data.json")));
        JSONArray data = list.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            if (data.getJSONObject(i).getInt("Id") == 145) data.getJSONObject(i).put("LastModified", lastModified);
        }
        Files.write(new File(dir, "0_data.json").toPath(), list.toString().replace("\\/", "/").getBytes(StandardCharsets.UTF_8));
        JSONObject detail = new JSONObject(read(new File(dir, "145_data.json"))).put("LastModified", lastModified);
        Files.write(new File(dir, "145_data.json").toPath(), detail.toString().replace("\\/", "/").getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    static void copy(File from, File to) throws Exception {
        if (from.isDirectory()) {
            to.mkdirs();
            for (File f : from.listFiles()) copy(f, new File(to, f.getName()));
        } else {
            Files.copy(from.toPath(), to.toPath());
        }
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    void serve(File data) throws Exception {
        if (stub != null) stub.stop();
        stub = new StubServer(data, new File("stubs/server/users.properties"), 0);
        System.setProperty("smartzona.server", stub.url());
    }

    @Before
    public void freshProcess() {
        Database.instance = null;
    }

    @After
    public void stop() {
        if (stub != null) stub.stop();
        System.clearProperty("smartzona.server");
    }

    static MainActivity launch() {
        return AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void startCheckWithUnchangedDataGoesOn() throws Exception {
        serve(new File("src/main/content"));
        launch();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("LastProj").commit();

        MainActivity a = launch();

        // CheckProjects answered 0: no new-data prompt, the start went on to the current project
        assertNotEquals(text(R.string.new_data_message), AppRun.alertMessage());
        assertNull(a.splashOverlay);
        assertEquals(145, AppSettings.getLastProjectId());
    }

    @Test
    public void changedDataPromptsAndContinueSyncsEverything() throws Exception {
        serve(new File("src/main/content"));
        launch();
        serve(changedContent("2026-12-24T08:00:00"));
        File files = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        deleteTree(new File(files, "145"));

        MainActivity a = launch();
        assertEquals(text(R.string.new_data_message), AppRun.alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(a.getFilesDir(), "db.backup").exists());
        AppRun.settle(5000);

        assertEquals(text(R.string.sync_dialog_ok), AppRun.alertMessage());
        assertFalse(new File(a.getFilesDir(), "db.backup").exists());
        assertEquals("2026-12-24T08:00:00", new ProjectRepository().getById(145).getLastModified());
        assertTrue(new File(files, "145/img/icon.png").isFile());
        assertTrue(new File(files, "145/img/obj_welcome.png").isFile());
        assertTrue(new File(files, "145/audio/tour.wav").isFile());
        assertTrue(read(new File(files, "145/web/1001_content.html")).contains("<h1>Welcome</h1>"));
        assertTrue(new File(files, "145/web/img/page_photo.png").isFile());
    }

    @Test
    public void serverStoppingMidSyncRestoresTheBackup() throws Exception {
        serve(new File("src/main/content"));
        launch();
        stub.stop();
        // the backend goes down when the app asks for the changed project's detail
        stub = new StubServer(changedContent("2026-12-24T08:00:00"), new File("stubs/server/users.properties"), 0) {
            @Override
            protected void handle(HttpExchange ex) throws IOException {
                if (!ex.getRequestURI().getPath().startsWith("/api/projects/145")) {
                    super.handle(ex);
                } else {
                    ex.close();
                    new Thread(this::stop).start();
                }
            }
        };
        System.setProperty("smartzona.server", stub.url());

        launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.settle(3000);

        assertEquals(text(R.string.sync_dialog_fail), AppRun.alertMessage());
        // the projects list was already stored when the server went down; the backup undid it
        assertEquals("2026-12-01T10:00:00", new ProjectRepository().getById(145).getLastModified());
    }

    static void deleteTree(File f) {
        File[] in = f.listFiles();
        if (in != null) for (File c : in) deleteTree(c);
        f.delete();
    }
}
