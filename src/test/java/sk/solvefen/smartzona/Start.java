/*
 * Boots the whole app against a stub server in a single test. The server serves src/main/content
 * with the users file, its url goes into the smartzona.server system property, and the launcher
 * activity is built and pumped. Between screens, settle advances the looper and draws frames, and
 * show prints the title and visible texts and saves a PNG. find locates the drawer by a
 * depth-first search of the views. The finally block clears the property and stops the server even
 * when the app fails.
 */
package sk.solvefen.smartzona;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.StubServer;

/**
 * The start: does the host's part and no more. It starts the stub backend and points the app at it, launches the
 * manifest's launcher activity with the app's own Application (Robolectric is the Android host), lets the main
 * looper and the app's background tasks settle, then prints what the screen shows and writes a screenshot
 * (target/start.png; after the user closes the first-start drawer, target/home.png).
 * Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		StubServer server = new StubServer(new File("src/main/content"), new File("stubs/server/users.properties"), 0);
		System.setProperty("smartzona.server", server.url());
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			// The activity class comes from the launch intent, so the test follows whatever the
			// manifest marks as the launcher.
			Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(main, launch).setup().get();
			// 300 steps of 50 ms: 15 s of app time, and about 6 s of wall time from the 20 ms
			// sleeps.
			settle(activity, 300);
			show(activity, "start");
			// the first start opens the drawer; the user taps beside it to close it and see the home screen
			DrawerLayout drawer = find(activity.getWindow().getDecorView(), DrawerLayout.class);
			if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
				drawer.closeDrawers();
				// 40 steps (2 s of app time) let the drawer's closing slide finish before the
				// screenshot.
				settle(activity, 40);
				show(activity, "home");
			}
		} finally {
			System.clearProperty("smartzona.server");
			server.stop();
		}
	}

	/** Runs the main looper in 50 ms steps, giving background tasks real time, and draws each frame as a screen would. */
	private static void settle(Activity activity, int steps) throws InterruptedException {
		View decor = activity.getWindow().getDecorView();
		// Sized from the decor, so the window must already be laid out when this runs.
		Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < steps; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			decor.draw(frame);
			Thread.sleep(20);
		}
	}

	/** Prints the action bar title and the visible texts, and writes the window as name.png. */
	private static void show(Activity activity, String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		System.out.println("== " + name + ": action bar title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
		print(decor);
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// buildDir falls back to target when the property isn't set.
		File png = new File(System.getProperty("buildDir", "target"), name + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// The quality of 100 doesn't matter for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png);
	}

	private static <T> T find(View v, Class<T> type) {
		// The view itself is checked before its children, so the outermost match wins.
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		// A view that isn't a ViewGroup skips the loop and yields null.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void print(View v) {
		// isShown also accounts for hidden ancestors, so a hidden group stops its whole subtree.
		if (!v.isShown()) {
			return;
		}
		// Empty texts are skipped.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
