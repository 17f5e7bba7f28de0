package sk.solvefen.smartzona.data;

import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.SectionList;

/**
 * Application-level data access object for the {@code SectionList} (drawer)
 * entity. Combines the {@link DrawerTable} metadata accessors with the
 * {@link DrawerItemSync} of nested units, so a drawer retrieved by project
 * arrives with its {@code sections} list already populated.
 */
public class DrawerDao extends DrawerTable {
	/**
	 * Load the drawer belonging to a project, populating its unit list
	 * from the nested item table.
	 * @param projectId identifier of the owning project
	 * @return the drawer or {@code null} when no row matches
	 */
	public SectionList getByProject(int projectId) {
		SectionList result = null;

		String where = "project=" + projectId;
		ArrayList list = super.loadDrawers(where, null);
		// If several drawers share the project, only the first row returned is used.
		if (list.size() > 0) {
			result = (SectionList) list.get(0);
		}
		if (result != null) {
			// Units are looked up by the drawer's id, not its rowId. That is the value
			// syncDrawerItems stamps into drawer_id.
			result.items = new DrawerItemSync().loadByDrawerId(result.getId());
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see sk.solvefen.smartzona.data.DrawerTable#fillDrawer(android.database.Cursor, sk.solvefen.smartzona.model.SectionList)
	 */
	@Override
	protected void fillDrawer(Cursor c, SectionList result) {
		super.fillDrawer(c, result);
	}

	/**
	 * Insert or update a drawer for the given project, then synchronise
	 * its nested unit list when the drawer carries one.
	 * @param result drawer to persist
	 * @param projectIdentifier id of the owning project, set only on insert
	 */
	public void saveForProject(SectionList result, int projectIdentifier) {
		// An existing drawer is found by id. Its rowId is copied so update hits that row, and
		// project is changed only on insert.
		SectionList existing = getById(result.getId());
		if (existing != null) {
			result.setRowId(existing.getRowId());
			update(result);
		} else {
			result.setProject(projectIdentifier);
			insert(result);
		}
		// null sections skips the unit sync. An empty list instead deletes every stored unit of
		// this drawer.
		if (result.items != null) {
			DrawerItemSync iSync = new DrawerItemSync();
			iSync.syncDrawerItems(result.items, result.getId());
		}
	}

	/**
	 * Lookup a drawer by its identifier.
	 * @param id id of the drawer to find
	 * @return the matching drawer or {@code null}
	 */
	public SectionList getById(int id) {
		SectionList result = null;

		String where = "id=" + id;
		ArrayList list = super.loadDrawers(where, null);
		if (list.size() > 0) {
			result = (SectionList) list.get(0);
		}
		return result;
	}

}
