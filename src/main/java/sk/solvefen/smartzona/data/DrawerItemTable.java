package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.Unit;

/**
 * Base data access class for the Unit (drawer item) entity. It provides the
 * mapping between the {@code draweritems} SQLite table and the {@code Unit}
 * model class, including column-aware reading, writing and filtered
 * queries. Subclasses hook into the read path via {@code fillItem}.
 */
public class DrawerItemTable {
	/**
	 * The field copies Database.instance when this object is built. A later reassignment of that
	 * field is not seen by an existing table object.
	 */
	protected Database database = Database.instance;

	/**
	 * Runs a query against the {@code draweritems} table.
	 * @param where optional WHERE clause
	 * @param orderBy optional ORDER BY clause
	 * @return cursor over the matching rows
	 */
	protected Cursor queryItems(String where, String orderBy) {
		// This method does not open the database. Callers must call getDatabase() first, as
		// loadItems does. Because distinct is true and row_id is selected, every stored row still
		// yields its own cursor row.
		return database.db.query(true, "draweritems", new String[]{"row_id", "id", "action", "category", "name", "object", "orderItem", "picture", "redirect", "drawer_id", "text", "only_self_project", "show_in_menu", "project"}, where, null, null, null, orderBy, null);
	}

	/**
	 * Materialises a {@code Unit} from the cursor, mapping all known columns
	 * onto matching fields by name (so the column ordering of the underlying
	 * query does not matter).
	 * @param c cursor pointing at a current row
	 * @return populated {@code Unit}
	 */
	protected Unit readItem(Cursor c) {
		Unit d = new Unit();
		int idx = c.getColumnIndex("row_id");
		// getColumnIndex gives -1 for a column not in the cursor, and that field is skipped.
		// Unlike readDrawer, there is no isNull check, so whatever the cursor returns for an SQL
		// NULL is stored.
		if (idx > -1) {
			d.setRowId(c.getInt(idx));
		}
		idx = c.getColumnIndex("id");
		if (idx > -1) {
			d.setId(c.getInt(idx));
		}
		idx = c.getColumnIndex("action");
		if (idx > -1) {
			d.setAction(c.getString(idx));
		}
		idx = c.getColumnIndex("category");
		if (idx > -1) {
			d.setCategory(c.getInt(idx));
		}
		idx = c.getColumnIndex("name");
		if (idx > -1) {
			d.setName(c.getString(idx));
		}
		idx = c.getColumnIndex("object");
		if (idx > -1) {
			d.setObject(c.getInt(idx));
		}
		idx = c.getColumnIndex("orderItem");
		if (idx > -1) {
			d.setOrderItem(c.getInt(idx));
		}
		idx = c.getColumnIndex("picture");
		if (idx > -1) {
			d.setPicture(c.getString(idx));
		}
		idx = c.getColumnIndex("redirect");
		if (idx > -1) {
			d.setRedirect(c.getString(idx));
		}
		idx = c.getColumnIndex("drawer_id");
		if (idx > -1) {
			d.setDrawerId(c.getInt(idx));
		}
		idx = c.getColumnIndex("text");
		if (idx > -1) {
			d.setText(c.getString(idx));
		}
		idx = c.getColumnIndex("only_self_project");
		if (idx > -1) {
			d.setOnlySelfProject(c.getInt(idx));
		}
		idx = c.getColumnIndex("show_in_menu");
		if (idx > -1) {
			d.setShowInMenu(c.getInt(idx));
		}
		idx = c.getColumnIndex("project");
		if (idx > -1) {
			d.setProject(c.getInt(idx));
		}
		// The hook runs last, so an override sees every base field and may overwrite any of them.
		fillItem(c, d);
		return d;
	}

	/**
	 * Hook for subclasses to populate additional fields from the cursor.
	 * The default implementation is a no-op.
	 * @param c cursor pointing at a current row
	 * @param unit target instance
	 */
	protected void	fillItem(Cursor c, Unit unit) {
	}

	/**
	 * Inserts the given unit and returns its assigned row identifier.
	 * @param d source unit
	 * @return new row identifier cast to {@code int}
	 */
	protected int insert(Unit d) {
		ContentValues values = new ContentValues();
		values.put("id", d.getId());
		values.put("action", d.getAction());
		values.put("category", d.getCategory());
		values.put("name", d.getName());
		values.put("object", d.getObject());
		values.put("orderItem", d.getOrderItem());
		values.put("picture", d.getPicture());
		values.put("redirect", d.getRedirect());
		values.put("drawer_id", d.getDrawerId());
		values.put("text", d.getText());
		values.put("only_self_project", d.getOnlySelfProject());
		values.put("show_in_menu", d.getShowInMenu());
		values.put("project", d.getProject());
		// isOpen is read before getDatabase(). The method then closes only a connection it opened
		// itself, and a connection the caller holds stays open.
		boolean isOpen = database.isOpen();
		database.getDatabase();

		// Insert new row
		int rowId = (int) database.db.insert("draweritems", null, values);

		if (!isOpen) {
			database.close();
		}
		return rowId;
	}

	/**
	 * Loads units matching the supplied WHERE/ORDER BY clauses.
	 * @param where optional WHERE clause
	 * @param orderBy optional ORDER BY clause
	 * @return list of {@code Unit} objects (never {@code null})
	 */
	protected ArrayList loadItems(String where, String orderBy) {
		ArrayList list = new ArrayList();
		boolean isOpen = database.isOpen();
		database.getDatabase();

		Cursor cursor = queryItems(where, orderBy);
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					list.add(readItem(cursor));
				} while (cursor.moveToNext());
			}
		}
		// The cursor is closed before the database may be closed below.
		cursor.close();

		if (!isOpen) {
			database.close();
		}
		return list;
	}

	/**
	 * Deletes the row identified by the local row identifier.
	 * @param rowId local identifier of the unit to remove
	 * @return {@code true} when exactly one row was deleted
	 */
	protected boolean deleteById(int rowId) {
		boolean isOpen = database.isOpen();
		database.getDatabase();

		// false is returned when no row has this rowId, for example when it was already deleted.
		int cnt = database.db.delete("draweritems", "row_id = " + rowId, null);

		if (!isOpen) {
			database.close();
		}

		return (cnt == 1);
	}

	/**
	 * Updates the stored row of the given unit.
	 * @param d object to save
	 * @return {@code true} when exactly one row was affected
	 */
	protected boolean update(Unit d) {
		// The WHERE clause uses d.getRowId(), so rowId must be set to the stored row before this
		// call. row_id itself is never written.
		ContentValues values = new ContentValues();
		values.put("id", d.getId());
		values.put("action", d.getAction());
		values.put("category", d.getCategory());
		values.put("name", d.getName());
		values.put("object", d.getObject());
		values.put("orderItem", d.getOrderItem());
		values.put("picture", d.getPicture());
		values.put("redirect", d.getRedirect());
		values.put("drawer_id", d.getDrawerId());
		values.put("text", d.getText());
		values.put("only_self_project", d.getOnlySelfProject());
		values.put("show_in_menu", d.getShowInMenu());
		values.put("project", d.getProject());
		boolean isOpen = database.isOpen();
		database.getDatabase();

		// Update existing row
		int cnt = database.db.update("draweritems", values, "row_id = " + d.getRowId(), null);

		if (!isOpen) {
			database.close();
		}

		return (cnt == 1);
	}

}
