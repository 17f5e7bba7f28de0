package sk.solvefen.smartzona.data;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Class Database wraps the SQLiteDatabase class for database manipulation.
 * The field instance contains a singleton constant for an instance
 * of this class. This class can be instantiated only once.
 */
public class Database {

	/**
	 * Set only by getInstance. Each DAO copies this field when it is created, so getInstance must
	 * run before any DAO is built.
	 */
	public static Database instance = null;
	private DatabaseHelper helper; // manages opening and creation of database
	 
	private Context context;
	public SQLiteDatabase db; // handle for read and write access to the database records

	/**
	 * The instance of the Database is created by a call of
	 * the constructor. The constructor prepares the helper
	 * that opens or creates the database on demand.
	 * @param context the context
	 */
	private Database(Context context) {

		this.context = context;

		// The file name must match the one used by restoreBackup and createBackup.
		helper = new DatabaseHelper(this.context, "smartzona.db", null, 5);
	}

	/**
	 * getInstance returns reference to the single
	 * instance of Database creating it at the first call.
	 * @param context the context
	 * @return instance reference
	 */
	public static Database getInstance(Context context) {
		// Only the context from the first call is kept; contexts from later calls are ignored.
		if (instance == null) {
			instance = new Database(context);
		}
		return instance;
	}

	/**
	 * Replaces the database with the backup copy, keeping the
	 * current database if copying fails
	 * @param act the context
	 */
	public static void restoreBackup(Activity act) {
		File backup = null;
		File db = null;
		File old = null;
		db = act.getDatabasePath("smartzona.db");
		old = act.getDatabasePath("smartzona.dbtmp");
		backup = new File(act.getFilesDir().getAbsolutePath() + "/db.backup");
		
		// Without a backup file, nothing changes.
		if (backup.exists()) {
			// Closed before the file is moved, so no open handle still refers to the moved
			// database.
			if (instance != null) {
				if (instance.isOpen()) {
					instance.close();
				}
			}
			if (old.exists())
				old.delete();
			// The current database is kept as smartzona.dbtmp so it can be put back if copying
			// fails.
			db.renameTo(old);
			db = act.getDatabasePath("smartzona.db");
			if (db.exists())
				db.delete();			
		    FileChannel src;
			try {
				src = new FileInputStream(backup).getChannel();
			    FileChannel dst;
				dst = new FileOutputStream(db).getChannel();
			    dst.transferFrom(src, 0, src.size());
			    src.close();
			    dst.close();
			} catch (IOException e) {
				// A partly copied file is removed and the previous database is renamed back into
				// place.
				if (db.exists())
					db.delete();
				old.renameTo(db);
				e.printStackTrace();
			}
		} 
	}

	/**
	 * Deletes database backup
	 * @param act the context
	 */
	public static void deleteBackup(Activity act) {
		File backup = null;
		backup = new File(act.getFilesDir().getAbsolutePath() + "/db.backup");
		if (backup.exists())
			backup.delete();
	}
	
	/**
	 * Creates new database backup
	 * @param act the context
	 */
	public static void createBackup(Activity act) {

		File backup = null;
		File db = null;
		// Closed before copying so that the copy is taken from a database that this instance no
		// longer holds open.
		if (instance != null) {
			if (instance.isOpen()) {
				instance.close();
			}
		}
		
		
		db = act.getDatabasePath("smartzona.db");
		
		backup = new File(act.getFilesDir().getAbsolutePath() + "/db.backup");
		
		// A previous backup is replaced, not appended to.
		if (backup.exists())
			backup.delete();
		FileChannel src;
		try {
			src = new FileInputStream(db).getChannel();
		    FileChannel dst;
			dst = new FileOutputStream(backup).getChannel();
		    dst.transferFrom(src, 0, src.size());
		    src.close();
		    dst.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * db is null until getDatabase has run, so call this only after the database has been opened.
	 */
	public void close() {
		db.close();
	}

	/**
	 * getDatabase returns a SQLiteDatabase for application
	 * database access. If the database is not open yet, it is
	 * opened for read and write access, or for reading only
	 * when it cannot be opened for writing.
	 * 
	 * @return reference to SQLiteDatabase
	 */
	public SQLiteDatabase getDatabase() {
		// Reopens on demand. If write access fails, the handle is read-only, and inserts, updates
		// and deletes through it will fail.
		if (db == null || !db.isOpen()) {
			try {
				db = helper.getWritableDatabase();
			} catch (SQLiteException e) {
				db = helper.getReadableDatabase();
			}

		}
		return db;
	}
	
	

	public boolean isOpen() {
		return db != null && db.isOpen();
	}
}
