package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.SectionList;

/**
 * Base data access class for the {@code SectionList} (drawer) entity. Maps
 * between the {@code drawer} SQLite table and the {@code SectionList} model
 * class and provides low-level CRUD operations. An application-level {@link
 * DrawerDao} subclass adds project-scoped lookups and synchronisation with
 * the drawer's nested unit list.
 */

public class DrawerTable {
	/**
	 * The field copies Database.instance when this object is built. A later reassignment is not
	 * seen.
	 */
	protected Database database = Database.instance;

	/**
	 * Inserts a drawer and returns its assigned row identifier.
	 * @param result drawer to persist
	 * @return new row identifier cast to {@code int}
	 */
	protected int insert(SectionList result) {
		ContentValues values = new ContentValues();
		// Every column except row_id is written, and SQLite assigns row_id.
		values.put("project", result.getProject());
		values.put("activated_screen_title", result.getActivatedScreenTitle());
		values.put("active_background_color", result.getActiveBackgroundColor());
		values.put("active_content_color", result.getActiveContentColor());
		values.put("background_color", result.getBackgroundColor());
		values.put("content_color", result.getContentColor());
		values.put("id", result.getId());
		values.put("DraftVersion", result.getDraftVersion());
		boolean isOpen = database.isOpen();
		database.getDatabase();

		// Insert new row
		int rowId = (int) database.db.insert("drawer", null, values);

		if (!isOpen) {
			database.close();
		}
		return rowId;
	}

	/**
	 * Runs a query against the {@code drawer} table.
	 * @param where optional WHERE clause
	 * @param orderBy optional ORDER BY clause
	 * @return cursor over the matching rows
	 */
	protected Cursor queryDrawers(String where, String orderBy) {
		// This method does not open the database, so callers must call getDatabase() first. With
		// distinct set and row_id selected, each stored row still yields one result.
		return database.db.query(true, "drawer", new String[]{"row_id", "project", "activated_screen_title", "active_background_color", "active_content_color", "background_color", "content_color", "id", "DraftVersion"}, where, null, null, null, orderBy, null);
	}

	/**
	 * Materialises a {@code SectionList} from the cursor using column-name
	 * lookups, then notifies subclasses through {@link #fillDrawer} for
	 * any additional fields.
	 * @param c cursor pointing at a current row
	 * @return populated drawer
	 */
	protected SectionList readDrawer(Cursor c) {
		SectionList result = new SectionList();
		int idx;
		idx = c.getColumnIndex("row_id");
		// A column that is missing or SQL NULL is skipped, so the field keeps the value a new
		// SectionList starts with.
		if (idx > -1 && !c.isNull(idx)) {
			result.setRowId(c.getInt(idx));
		}
		idx = c.getColumnIndex("project");
		if (idx > -1 && !c.isNull(idx)) {
			result.setProject(c.getInt(idx));
		}
		idx = c.getColumnIndex("activated_screen_title");
		if (idx > -1 && !c.isNull(idx)) {
			result.setActivatedScreenTitle(c.getString(idx));
		}
		idx = c.getColumnIndex("active_background_color");
		if (idx > -1 && !c.isNull(idx)) {
			result.setActiveBackgroundColor(c.getString(idx));
		}
		idx = c.getColumnIndex("active_content_color");
		if (idx > -1 && !c.isNull(idx)) {
			result.setActiveContentColor(c.getString(idx));
		}
		idx = c.getColumnIndex("background_color");
		if (idx > -1 && !c.isNull(idx)) {
			result.setBackgroundColor(c.getString(idx));
		}
		idx = c.getColumnIndex("content_color");
		if (idx > -1 && !c.isNull(idx)) {
			result.setContentColor(c.getString(idx));
		}
		idx = c.getColumnIndex("id");
		if (idx > -1 && !c.isNull(idx)) {
			result.setId(c.getInt(idx));
		}
		idx = c.getColumnIndex("DraftVersion");
		if (idx > -1 && !c.isNull(idx)) {
			result.setDraftVersion(c.getInt(idx));
		}
		// The hook runs after all base fields are set, so an override can read or replace them.
		fillDrawer(c, result);
		return result;
	}

	/**
	 * Hook for subclasses to populate additional fields from the cursor.
	 * The default implementation is a no-op.
	 * @param c cursor pointing at a current row
	 * @param result target drawer instance
	 */
	protected void fillDrawer(Cursor c, SectionList result) {
	}

	/**
	 * Loads drawers matching the supplied WHERE/ORDER BY clauses.
	 * @param where optional WHERE clause
	 * @param orderBy optional ORDER BY clause
	 * @return list of {@code SectionList} objects (never {@code null})
	 */
	protected ArrayList loadDrawers(String where, String orderBy) {

		ArrayList list = new ArrayList();
		// isOpen is read before getDatabase(), so only a connection opened here is closed below.
		boolean isOpen = database.isOpen();
		database.getDatabase();

		Cursor cursor = queryDrawers(where, orderBy);
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					list.add(readDrawer(cursor));
				} while (cursor.moveToNext());
			}
		}
		// The cursor is closed before the database may be closed.
		cursor.close();

		if (!isOpen) {
			database.close();
		}
		return list;
	}

	/**
	 * Updates the stored row of the given drawer.
	 * @param d object to save
	 * @return {@code true} when exactly one row was affected
	 */
	protected boolean update(SectionList d) {

		// The WHERE clause uses d.getRowId(), so rowId must already point at the stored row. id is
		// rewritten along with the other columns.
		ContentValues values = new ContentValues();
		values.put("project", d.getProject());
		values.put("activated_screen_title", d.getActivatedScreenTitle());
		values.put("active_background_color", d.getActiveBackgroundColor());
		values.put("active_content_color", d.getActiveContentColor());
		values.put("background_color", d.getBackgroundColor());
		values.put("content_color", d.getContentColor());
		values.put("id", d.getId());
		values.put("DraftVersion", d.getDraftVersion());
		boolean isOpen = database.isOpen();
		database.getDatabase();

		// Update existing row
		int cnt = database.db.update("drawer", values, "row_id = " + d.getRowId(), null);

		if (!isOpen) {
			database.close();
		}

		// false is returned when no row has this rowId. Nothing is inserted in that case.
		return (cnt == 1);

	}

}
