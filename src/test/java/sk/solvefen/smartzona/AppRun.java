/*
 * Test helpers that drive MainActivity under Robolectric. newProcess resets static app state and
 * connectivity. start builds the activity and pumps the main looper until the startup splash is
 * gone or an alert shows. The remaining methods read what the screen shows. settle and frames
 * advance the main looper in fixed steps, and tests call them after actions that post work, since
 * posted work only runs when the looper is idled. launch is the usual entry point: a fresh process
 * with the drawer marked as learned.
 */
package sk.solvefen.smartzona;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import sk.solvefen.smartzona.controller.MainActivity;
import sk.solvefen.smartzona.siaf.R;

/**
 * Test host: starts MainActivity as Android would (offline unless a test says otherwise) and lets
 * the app's handlers and background tasks run.
 */
public class AppRun {

    /**
     * A new app process, offline: the app's static state from an earlier test is dropped and the
     * device language is English.
     */
    public static void newProcess() {
        java.util.Locale.setDefault(java.util.Locale.US);
        if (sk.solvefen.smartzona.data.Database.instance != null && sk.solvefen.smartzona.data.Database.instance.isOpen()) {
            sk.solvefen.smartzona.data.Database.instance.close();
        }
        // Closed and nulled so nothing keeps the previous test's database connection.
        sk.solvefen.smartzona.data.Database.instance = null;
        AppSettings.keepActivity = false;
        AppSettings.setOverrideProjectId(0);
        AppSettings.clearProjectList();
        // background tasks run on the main looper, one at a time between the UI's own work
        android.os.Handler main = new android.os.Handler(Looper.getMainLooper());
        // Each AsyncTask's work is posted to the main looper, so it runs only when settle, frames
        // or another idle call advances it.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(main::post);
        offline();
    }

    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Runs the main looper for ms of app time, giving background tasks real time to finish. */
    public static void settle(int ms) {
        // ms is split into 50 ms steps by integer division. settle(120) runs two steps (100 ms),
        // and anything under 50 runs none. Each step also sleeps 10 ms of wall time for work on
        // other threads.
        for (int i = 0; i < ms / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Draws the window for ms of app time, so view animations (the drawer's slide) run. */
    public static void frames(android.app.Activity a, int ms) {
        android.view.View decor = a.getWindow().getDecorView();
        // The bitmap takes the decor's current size, so the window must already be laid out; a
        // zero width or height makes createBitmap throw.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // One frame per 16 ms, so frames(a, 300) draws 18 frames.
        for (int i = 0; i < ms / 16; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    public static ActivityController<MainActivity> start(Intent intent) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // the startup is over when its splash is gone or it asks something
        settle(2500);
        // After the first 2.5 s, this waits up to 600 more steps of 50 ms, which is 30 s of app
        // time. It reads MainActivity's splashOverlay field by reflection and stops early as soon
        // as an alert is showing.
        for (int i = 0; i < 600 && org.robolectric.util.ReflectionHelpers.getField(c.get(), "splashOverlay") != null && alertMessage() == null; i++) {
            settle(50);
        }
        return c;
    }

    /** A start after the user has once opened the drawer: it stays closed. */
    public static ActivityController<MainActivity> launch() {
        newProcess();
        // commit rather than apply, so the flag is stored before MainActivity reads it.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("navigation_drawer_learned", true).commit();
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    public static MainActivity start() {
        return launch().get();
    }

    public static String alertMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert was ever shown or the latest one is closed.
        return d == null || !d.isShowing() ? null : String.valueOf(shadowOf(d).getMessage());
    }

    public static String title(MainActivity a) {
        return String.valueOf(a.getSupportActionBar().getTitle());
    }

    /** The colour the app gave the action bar (its container's background). */
    public static int barColor(MainActivity a) {
        Object container = a.findViewById(R.id.action_bar).getParent();
        // Reads the container's private mBackground field by reflection. The cast expects a plain
        // colour background.
        return ((android.graphics.drawable.ColorDrawable) org.robolectric.util.ReflectionHelpers.getField(container, "mBackground")).getColor();
    }

    public static android.support.v4.widget.DrawerLayout drawer(MainActivity a) {
        return a.findViewById(R.id.drawer_layout);
    }

    public static boolean drawerOpen(MainActivity a) {
        return drawer(a).isDrawerOpen(a.findViewById(R.id.navigation_drawer));
    }

    /** Binds grid cell pos of a screen's button grid as the RecyclerView would. */
    public static sk.solvefen.smartzona.adapter.ButtonViewHolder cell(android.support.v7.widget.RecyclerView rv, int pos) {
        sk.solvefen.smartzona.adapter.ButtonAdapter adapter = (sk.solvefen.smartzona.adapter.ButtonAdapter) rv.getAdapter();
        // View type 0 is used for every cell, and bindButton fills the holder for position pos.
        sk.solvefen.smartzona.adapter.ButtonViewHolder h = adapter.inflateViewHolder(rv, 0);
        adapter.bindButton(h, pos);
        return h;
    }

    public static String text(sk.solvefen.smartzona.adapter.ButtonViewHolder h) {
        // The label sits in whichever of the two text views is visible: text when visible,
        // otherwise textCenter.
        return String.valueOf((h.text.getVisibility() == android.view.View.VISIBLE ? h.text : h.textCenter).getText());
    }

    public static BaseFragment top(MainActivity a) {
        // Null when no fragment is on top, as the notification test expects before its link is
        // opened.
        return NavigationHelper.currentFragment(a.getSupportFragmentManager());
    }
}
