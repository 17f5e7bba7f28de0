package sk.solvefen.smartzona.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;

import sk.solvefen.smartzona.model.Unit;

/**
 * Data access for the Unit records belonging to a Drawer. The class extends
 * DrawerItemTable without adding any persistent state of its own; it groups
 * the operations that keep the local store in sync with a given list of
 * units (insert missing, update changed, delete removed) and provides a
 * lookup by drawer identifier.
 */
public class DrawerItemSync extends DrawerItemTable {
	/**
	 * Synchronise the drawer's units table against the given list. Any unit
	 * that no longer appears in {@code items} is deleted from local storage,
	 * any unit that is missing locally is inserted, and matching rows are
	 * updated in place. The drawer identifier on every incoming unit is
	 * set to {@code drawerId}.
	 * @param items units for this drawer; mutated in place, every unit that
	 *              matches a stored row gets that row's {@code rowId}
	 * @param drawerId identifier of the drawer being synchronised
	 * @return number of deleted plus inserted units (updates are not counted)
	 */
	public int syncDrawerItems(ArrayList items, int drawerId) {
		int result = 0;

		// The drawer id is set on every incoming unit before any write, so both inserted and
		// updated rows carry the drawer being synced, whatever drawer id the units held before.
		for (Object t : items) {
			Unit d = (Unit) t;
			d.setDrawerId(drawerId);
		}
		//step 1: load all items for that drawer
		ArrayList storedItems = loadByDrawerId(drawerId);
		//step 2 delete removed units
		for (Object i : storedItems) {
			// Stored and incoming units are matched by id, never by rowId. With an empty items
			// list, every stored unit of this drawer is deleted.
			boolean found = false;
			Unit d = (Unit) i;
			for (Object x : items) {
				Unit d1 = (Unit) x;
				if (d1.getId() == d.getId()) {
					found = true;
					break;
				}
			}
			if (!found) {
				result++;
				deleteById(d.getRowId());
			}
		}
		// step 3 - add and update new items
		for (Object i : items) {
			boolean found = false;
			Unit d = (Unit) i;
			for (Object x : storedItems) {
				Unit d1 = (Unit) x;
				if (d.getId() == d1.getId()) {
					// The stored rowId is copied because update targets "row_id = rowId". Without
					// it, the update would not reach the existing row.
					d.setRowId(d1.getRowId());
					found = true;
					break;
				}
			}
			if (!found) {
				result++;
				insert(d);
			} else {
				updateItem(d);
			}
		}
		// Example: 3 stored units (ids 1, 2, 3) and 3 incoming units (ids 2, 3, 4) give 1 delete
		// plus 1 insert, so 2 is returned. The 2 updates are not counted.
		return result;
	}

	/**
	 * Load all Unit entries that belong to the drawer with the given
	 * identifier.
	 * @param drawerId identifier of the parent drawer
	 * @return list of {@code Unit} objects (never {@code null})
	 */
	public ArrayList loadByDrawerId(int drawerId) {
		String where = "drawer_id=" + drawerId;
		return loadItems(where, null);
	}

	/* (non-Javadoc)
	 * @see sk.solvefen.smartzona.data.DrawerItemTable#fillItem(android.database.Cursor, sk.solvefen.smartzona.model.Unit)
	 */
	@Override
	protected void fillItem(Cursor c, Unit unit) {
		super.fillItem(c, unit);
	}

	/**
	 * Persists changes made to a Unit entry.
	 * @param d unit to save
	 * @return {@code true} when exactly one row was affected
	 */
	public boolean updateItem(Unit d) {		
		return update(d);
	}

}
