/*
 * Drives the InitZipProjects job through ServiceProxy and checks the resulting rows, unpacked
 * files, chosen project and download status. ContentReadsTest reuses unpack as its setup, so the
 * state left here (settings loaded, fresh Database, content stored) is also its starting point.
 */
package sk.solvefen.smartzona.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.model.Catalog;
import sk.welvilor.common.http.TaskResult;

/** The first-start job InitZipProjects on the bundled content (src/main/content, zipped into R.raw.data). */
@RunWith(RobolectricTestRunner.class)
public class UnpackTest {

	/** Runs the job as MainActivity.startupCheck does and waits for its result on the main thread. */
	static TaskResult unpack() throws InterruptedException {
		Context ctx = RuntimeEnvironment.getApplication();
		AppSettings.load(ctx);
		Database.instance = null;
		Database.getInstance(ctx);
		ServiceProxy proxy = new ServiceProxy();
		// Holds the task name and its result. An array is used so the lambda can write to it while
		// the local reference stays effectively final.
		final Object[] done = new Object[2];
		proxy.setResultListener((name, id, result) -> { done[0] = name; done[1] = result; });
		proxy.queueInitZipProjects();
		// Pumps the main looper and sleeps 10 ms per round, for up to 1000 rounds (about ten
		// seconds or more). It stops as soon as a result arrives. If none arrives, done[0] stays
		// null and the next assertion fails.
		for (int i = 0; i < 1000 && done[1] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals("InitZipProjects", done[0]);
		return (TaskResult) done[1];
	}

	@After
	public void reset() {
		if (Database.instance.isOpen()) Database.instance.close();
		Database.instance = null;
	}

	/**
	 * The table name is concatenated straight into the SQL, so only the fixed literals used in
	 * these tests should be passed.
	 */
	static int count(String table) {
		Cursor c = Database.instance.getDatabase().rawQuery("SELECT COUNT(*) FROM " + table, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	@Test
	public void unpackStoresTheBundledProjectsAndTheirFiles() throws Exception {
		assertEquals(0, unpack().status);

		// The counts match the bundled content: three projects (145, 146, 147), six objects, and
		// so on.
		assertEquals(3, count("project"));
		assertEquals(3, count("category"));
		assertEquals(6, count("smart_object"));
		assertEquals(3, count("beacon"));
		assertEquals(2, count("region"));
		assertEquals(2, count("drawer"));
		assertEquals(8, count("draweritems"));
		assertEquals(1, count("MapConstraint"));
		assertEquals(2, count("MapObject"));
		assertTrue(new File(AppSettings.getDataPath(145), "img/icon.png").isFile());
		assertTrue(new File(AppSettings.getDataPath(145), "web/1001_content.html").isFile());
		// Data path -1 holds files shared across projects, such as the language flags.
		assertTrue(new File(AppSettings.getDataPath(-1), "img/flag_sk.png").isFile());

		// the device speaks English, the root's language; the Slovak variant waits for its users
		assertEquals(145, AppSettings.currentProjectId);
		assertEquals("en", AppSettings.projectLanguage);
		// the unpacked projects are ready, so the next start without network keeps them
		for (int id : new int[] {145, 146, 147}) {
			// Every unpacked project must carry MODE_ONE.
			assertEquals(Catalog.MODE_ONE, new ProjectRepository().getById(id).getDownloadStatus());
		}
	}
}
