/*
 * Maps BeaconDistanceFilter objects to and from rows of the "beacon" SQLite table through the
 * shared Database singleton. Each insert, update, delete and select opens the connection through
 * getDatabase when needed. It closes the connection again only when that call was the one to open
 * it, so a caller holding the database open keeps it open across several calls. Reading goes from
 * selectBeacons to queryBeacons, then readBeacon for each row, then readBeaconExtras, which is an
 * empty hook for subclasses.
 */
package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.BeaconDistanceFilter;

public class BeaconDao {

	/**
	 * Copies Database.instance when the DAO is constructed, so Database.getInstance must already
	 * have run; otherwise this field stays null for the life of the object.
	 */
	protected Database database = Database.instance;

	/**
	 * Writes every mapped field except row_id, which SQLite assigns. The returned value is that
	 * new row id, or -1 when the insert fails, narrowed to int.
	 */
	protected int insertBeacon(BeaconDistanceFilter obj) {
		ContentValues cv = new ContentValues();
		
		cv.put("name", obj.getName());
		cv.put("id", obj.getId());
		cv.put("locked", obj.getLocked());
		cv.put("minor", obj.getMinor());
		cv.put("major", obj.getMajor());
		cv.put("color", obj.getColor());
		cv.put("note", obj.getNote());
		cv.put("uuid", obj.getUuid());
		cv.put("mac_address", obj.getMacAddress());
		cv.put("project", obj.getProject());
		cv.put("latitude", obj.getLatitude());
		cv.put("longitude", obj.getLongitude());
		cv.put("smart_object_id", obj.getSmartObjectId());
		cv.put("active", obj.getActive());
		
		// Remembered so the connection is closed afterwards only if this call opened it.
		boolean wasOpen = database.isOpen();
		SQLiteDatabase db = database.getDatabase();
		int newRowId = (int) db.insert("beacon", null, cv);
		if (!wasOpen) {
			database.close();
		}
		return newRowId;
	}

	/**
	 * Reads the db field directly rather than calling getDatabase, so the connection must already
	 * be open, as selectBeacons ensures. The query is DISTINCT, where and order go to SQLite
	 * verbatim, and a null where returns all rows.
	 */
	protected Cursor queryBeacons(String where, String order) {
		SQLiteDatabase db = database.db;
		return db.query(true, "beacon", new String[] {"row_id","name","id","locked","minor","major","color","note","uuid","mac_address","project","latitude","longitude","smart_object_id","active"}, where, null, null, null, order, null);
	}

	/**
	 * Fills a new object from the cursor's current row. A column missing from the cursor gives
	 * index -1 and its setter is skipped, leaving the object's default for that field.
	 */
	protected BeaconDistanceFilter readBeacon(Cursor cursor) {
		BeaconDistanceFilter obj = new BeaconDistanceFilter();
		int index;
		
		index = cursor.getColumnIndex("row_id");
		if (index > -1) {
			obj.setRowId(cursor.getInt(index));
		}
		
		index = cursor.getColumnIndex("name");
		if (index > -1) {
			obj.setName(cursor.getString(index));
		}
		
		index = cursor.getColumnIndex("id");
		if (index > -1) {
			obj.setId(cursor.getInt(index));
		}
		
		index = cursor.getColumnIndex("locked");
		if (index > -1) {
			obj.setLocked(cursor.getInt(index));
		}
		
		index = cursor.getColumnIndex("minor");
		if (index > -1) {
			obj.setMinor(cursor.getInt(index));
		}
		
		index = cursor.getColumnIndex("major");
		if (index > -1) {
			obj.setMajor(cursor.getInt(index));
		}
		
		index = cursor.getColumnIndex("color");
		if (index > -1) {
			obj.setColor(cursor.getString(index));
		}
		
		index = cursor.getColumnIndex("note");
		if (index > -1) {
			obj.setNote(cursor.getString(index));
		}
		
		index = cursor.getColumnIndex("uuid");
		if (index > -1) {
			obj.setUuid(cursor.getString(index));
		}
		
		index = cursor.getColumnIndex("mac_address");
		if (index > -1) {
			obj.setMacAddress(cursor.getString(index));
		}
		
		index = cursor.getColumnIndex("project");
		if (index > -1) {
			obj.setProject(cursor.getInt(index));
		}
		
		index = cursor.getColumnIndex("latitude");
		if (index > -1) {
			obj.setLatitude(cursor.getDouble(index));
		}
		
		index = cursor.getColumnIndex("longitude");
		if (index > -1) {
			obj.setLongitude(cursor.getDouble(index));
		}
		
		index = cursor.getColumnIndex("smart_object_id");
		if (index > -1) {
			obj.setSmartObjectId(cursor.getInt(index));
		}
		
		index = cursor.getColumnIndex("active");
		if (index > -1) {
			obj.setActive(cursor.getInt(index));
		}
		
		// Runs after all columns are copied, so an override sees a fully populated object.
		readBeaconExtras(cursor, obj);
		return obj;
	}

	protected void readBeaconExtras(Cursor cursor, BeaconDistanceFilter obj) {
		// Do nothing, maybe descendants can override
	}

	protected boolean deleteBeacon(int rowid) {
		boolean result = true;
		boolean wasOpen = database.isOpen();
		SQLiteDatabase db = database.getDatabase();
		// The result is true only when exactly one row matched the row id; zero rows, for example
		// an id already deleted, gives false.
		int num = db.delete("beacon",  "row_id = " + rowid, null);
		if (num != 1) result = false;
		if (!wasOpen) {
			database.close();
		}
		return result;

	}

	protected ArrayList selectBeacons(String where, String order) {
		ArrayList result = new ArrayList();
		boolean wasOpen = database.isOpen();
		// Called only to make sure the db field is open before queryBeacons uses it.
		database.getDatabase();
		Cursor cursor = queryBeacons(where, order);
		// An empty result skips the loop and returns an empty list; the cursor is still closed
		// below.
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					result.add(readBeacon(cursor));
				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		if (!wasOpen) {
			database.close();
		}
		return result;
	}

	protected boolean updateBeacon(BeaconDistanceFilter obj) {
		boolean result = true;
		ContentValues cv = new ContentValues();
		
		cv.put( "name", obj.getName());
		
		cv.put( "id", obj.getId());
		
		cv.put( "locked", obj.getLocked());
		
		cv.put( "minor", obj.getMinor());
		
		cv.put( "major", obj.getMajor());
		
		cv.put( "color", obj.getColor());
		
		cv.put( "note", obj.getNote());
		
		cv.put( "uuid", obj.getUuid());
		
		cv.put( "mac_address", obj.getMacAddress());
		
		cv.put( "project", obj.getProject());
		
		cv.put( "latitude", obj.getLatitude());
		
		cv.put( "longitude", obj.getLongitude());
		
		cv.put( "smart_object_id", obj.getSmartObjectId());
		
		cv.put( "active", obj.getActive());
		
		boolean wasOpen = database.isOpen();
		SQLiteDatabase db = database.getDatabase();
		// Every mapped column is overwritten, matching on row_id only. If no row has that id,
		// nothing changes and the method returns false.
		int num = db.update("beacon", cv, "row_id = " + obj.getRowId(), null);
		if (num != 1) result = false;
		if (!wasOpen) {
			database.close();
		}
		return result;
	}
}
