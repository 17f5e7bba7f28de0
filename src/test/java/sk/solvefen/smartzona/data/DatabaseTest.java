/*
 * Tests the static backup, restore and delete helpers of Database, using a bare Robolectric
 * Activity as the Context. The tests insert a SmartMessage row, take or remove a backup, and count
 * rows to see which database state survives a restore.
 */
package sk.solvefen.smartzona.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	/**
	 * Both annotations sit on one method, so the singleton reference is cleared before and after
	 * every test. Unlike the other tests it only drops the reference and does not close the
	 * database.
	 */
	@Before
	@After
	public void reset() {
		Database.instance = null;
	}

	/**
	 * Reads column 0 of the first row. This suits COUNT(*), which always returns exactly one row.
	 */
	private static int count(String sql) {
		// Database.instance is read at call time, so after restoreBackup the query runs on
		// whatever instance is current then.
		Cursor c = Database.instance.getDatabase().rawQuery(sql, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	@Test
	public void restoreBackupBringsBackTheDatabaseAsItWasAtBackup() {
		Activity act = Robolectric.buildActivity(Activity.class).get();
		SQLiteDatabase db = Database.getInstance(act).getDatabase();
		// The row fills the same columns as the raw INSERT in the second test.
		ContentValues row = new ContentValues();
		row.put("last_time", 1L);
		row.put("message_type", 3);
		row.put("exit_message_time", 0L);
		row.put("region", 7);
		row.put("current_project_id", 145);
		row.put("show_online_message", 0);
		row.put("can_clean_on_start", 0);
		db.insert("SmartMessage", null, row);

		// The backup is taken while the row exists. Deleting the row afterwards and seeing it
		// return shows the restore really copied the saved state back.
		Database.createBackup(act);
		Database.instance.getDatabase().delete("SmartMessage", null, null);
		assertEquals(0, count("SELECT COUNT(*) FROM SmartMessage"));

		Database.restoreBackup(act);
		assertEquals(1, count("SELECT COUNT(*) FROM SmartMessage"));

		Database.deleteBackup(act);
		assertFalse(new File(act.getFilesDir(), "db.backup").exists());
	}

	@Test
	public void restoreWithoutABackupKeepsTheDatabase() {
		Activity act = Robolectric.buildActivity(Activity.class).get();
		Database.getInstance(act).getDatabase().execSQL("INSERT INTO SmartMessage(last_time, message_type, exit_message_time, region,"
				+ " current_project_id, show_online_message, can_clean_on_start) VALUES(?, 3, 0, 7, 145, 0, 0)", new Object[] {1L});
		// Removing any backup first means restoreBackup has nothing to apply, and the row inserted
		// just before must remain.
		Database.deleteBackup(act);

		Database.restoreBackup(act);
		assertEquals(1, count("SELECT COUNT(*) FROM SmartMessage"));
	}
}
