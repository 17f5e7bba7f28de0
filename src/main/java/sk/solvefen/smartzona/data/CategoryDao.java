/*
 * Maps GridLayout objects to and from rows of the "category" table through the shared Database
 * singleton. Each write or select opens the connection through getDatabase when needed and closes
 * it afterwards only if it opened it. Rows are read by selectCategories, which runs
 * queryCategories and turns each row into a GridLayout with readCategory, then readExtras, a hook
 * that CategoryRepository overrides. The column list in queryCategories must name every column
 * readCategory reads, or that field keeps its default.
 */
package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.GridLayout;

public class CategoryDao {
	/**
	 * Taken from Database.instance when the DAO is built, so Database.getInstance must have been
	 * called first.
	 */
	protected Database database = Database.instance;

	/**
	 * Inserts all mapped fields. row_id is left for SQLite to assign and is returned, or -1 if the
	 * insert fails.
	 */
	protected int insertCategory(GridLayout obj) {
		ContentValues cv = new ContentValues();
		cv.put("id", obj.getId());
		cv.put("name", obj.getName());
		cv.put("priority", obj.getPriority());
		cv.put("type", obj.getType());
		cv.put("project", obj.getProject());
		cv.put("picture", obj.getPicture());
		cv.put("draft_version", obj.getDraftVersion());
		cv.put("picture_under_category_MDPI", obj
				.getPictureMdpi());
		cv.put("content_background_color", obj
				.getContentBackgroundColor());
		cv.put("picture_under_category_XHDPI", obj
				.getPictureXhdpi());
		cv.put("picture_under_category_HDPI", obj
				.getPictureHdpi());
		cv.put("use_picture_as_background", obj
				.getUsePictureAsBackground());
		cv.put("main_category", obj.getMainCategory());
		cv.put("show_in_menu", obj.getShowInMenu());
		cv.put("Layout", obj.getLayout());
		cv.put("GridColumns", obj.getGridColumns());

		// Lets the method close the connection afterwards only when it was closed on entry.
		boolean wasOpen = database.isOpen();
		SQLiteDatabase db = database.getDatabase();
		int newRowId = (int) db.insert("category", null, cv);
		if (!wasOpen) {
			database.close();
		}
		return newRowId;
	}

	protected Cursor queryCategories(String where, String order) {
		// Uses the db field directly, so the database must already be open; selectCategories opens
		// it before calling. A null where selects every category, and the DISTINCT flag drops
		// identical rows.
		SQLiteDatabase db = database.db;
		return db.query(
				true,
				"category",
				new String[] { "row_id", "id", "name", "priority", "type",
						"project", "picture", "draft_version",
						"picture_under_category_MDPI",
						"content_background_color",
						"picture_under_category_XHDPI",
						"picture_under_category_HDPI",
						"use_picture_as_background", "main_category",
						"show_in_menu", "Layout", "GridColumns" }, where, null,
				null, null, order, null);
	}

	/**
	 * Each column is skipped when it is absent from the cursor or its value is SQL NULL, so a NULL
	 * keeps the GridLayout default instead of being read through the typed getters.
	 */
	protected GridLayout readCategory(Cursor cursor) {
		GridLayout obj = new GridLayout();
		int index;

		index = cursor.getColumnIndex("row_id");
		if (index > -1 && !cursor.isNull(index)) {
			obj.setRowId(cursor.getInt(index));
		}

		index = cursor.getColumnIndex("id");
		if (index > -1 && !cursor.isNull(index)) {
			obj.setId(cursor.getInt(index));
		}

		index = cursor.getColumnIndex("name");
		if (index > -1 && !cursor.isNull(index)) {
			obj.setName(cursor.getString(index));
		}

		index = cursor.getColumnIndex("priority");
		if (index > -1 && !cursor.isNull(index)) {
			obj.setPriority(cursor.getInt(index));
		}

		index = cursor.getColumnIndex("type");
		if (index > -1 && !cursor.isNull(index)) {
			obj.setType(cursor.getString(index));
		}

		index = cursor.getColumnIndex("project");
		if (index > -1 && !cursor.isNull(index)) {
			obj.setProject(cursor.getInt(index));
		}

		index = cursor.getColumnIndex("picture");
		if (index > -1 && !cursor.isNull(index)) {
			obj.setPicture(cursor.getString(index));
		}

		index = cursor.getColumnIndex("draft_version");
		if (index > -1 && !cursor.isNull(index)) {
			obj.setDraftVersion(cursor.getInt(index));
		}

		index = cursor.getColumnIndex("picture_under_category_MDPI");
		if (index > -1 && !cursor.isNull(index)) {
			obj.setPictureMdpi(cursor.getString(index));
		}

		index = cursor.getColumnIndex("content_background_color");
		if (index > -1 && !cursor.isNull(index)) {
			obj.setContentBackgroundColor(cursor.getString(index));
		}

		index = cursor.getColumnIndex("picture_under_category_XHDPI");
		if (index > -1 && !cursor.isNull(index)) {
			obj.setPictureXhdpi(cursor.getString(index));
		}

		index = cursor.getColumnIndex("picture_under_category_HDPI");
		if (index > -1 && !cursor.isNull(index)) {
			obj.setPictureHdpi(cursor.getString(index));
		}

		index = cursor.getColumnIndex("use_picture_as_background");
		if (index > -1 && !cursor.isNull(index)) {
			obj.setUsePictureAsBackground(cursor.getInt(index));
		}

		index = cursor.getColumnIndex("main_category");
		if (index > -1 && !cursor.isNull(index)) {
			obj.setMainCategory(cursor.getInt(index));
		}

		index = cursor.getColumnIndex("show_in_menu");
		if (index > -1 && !cursor.isNull(index)) {
			obj.setShowInMenu(cursor.getInt(index));
		}

		index = cursor.getColumnIndex("Layout");
		if (index > -1 && !cursor.isNull(index)) {
			obj.setLayout(cursor.getString(index));
		}

		index = cursor.getColumnIndex("GridColumns");
		if (index > -1 && !cursor.isNull(index)) {
			obj.setGridColumns(cursor.getInt(index));
		}

		// Called last so an override can rely on every column already being set.
		readExtras(cursor, obj);
		return obj;
	}

	protected void readExtras(Cursor cursor, GridLayout obj) {
		// Do nothing, maybe descendants can override
	}

	protected boolean deleteCategory(int rowid) {
		boolean result = true;
		boolean wasOpen = database.isOpen();
		SQLiteDatabase db = database.getDatabase();
		// The result is true only when exactly one row with that row id was removed.
		int num = db.delete("category", "row_id = " + rowid, null);
		if (num != 1)
			result = false;
		if (!wasOpen) {
			database.close();
		}
		return result;

	}

	protected ArrayList selectCategories(String where, String order) {
		ArrayList result = new ArrayList();
		boolean wasOpen = database.isOpen();
		// Opens the connection if needed, so queryCategories finds db open.
		database.getDatabase();
		Cursor cursor = queryCategories(where, order);
		// No matching rows leaves the result empty; the cursor is closed either way.
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					result.add(readCategory(cursor));
				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		if (!wasOpen) {
			database.close();
		}
		return result;
	}

	protected boolean updateCategory(GridLayout obj) {
		boolean result = true;
		ContentValues cv = new ContentValues();

		cv.put("id", obj.getId());

		cv.put("name", obj.getName());

		cv.put("priority", obj.getPriority());

		cv.put("type", obj.getType());

		cv.put("project", obj.getProject());

		cv.put("picture", obj.getPicture());

		cv.put("draft_version", obj.getDraftVersion());

		cv.put("picture_under_category_MDPI", obj
				.getPictureMdpi());

		cv.put("content_background_color", obj
				.getContentBackgroundColor());

		cv.put("picture_under_category_XHDPI", obj
				.getPictureXhdpi());

		cv.put("picture_under_category_HDPI", obj
				.getPictureHdpi());

		cv.put("use_picture_as_background", obj
				.getUsePictureAsBackground());

		cv.put("main_category", obj.getMainCategory());

		cv.put("show_in_menu", obj.getShowInMenu());

		cv.put("Layout", obj.getLayout());

		cv.put("GridColumns", obj.getGridColumns());

		boolean wasOpen = database.isOpen();
		SQLiteDatabase db = database.getDatabase();
		// Overwrites every mapped column of the row whose row_id matches obj. A zero match count,
		// for example for an object never inserted, returns false.
		int num = db.update("category", cv,
				"row_id = " + obj.getRowId(), null);
		if (num != 1)
			result = false;
		if (!wasOpen) {
			database.close();
		}
		return result;
	}
}
