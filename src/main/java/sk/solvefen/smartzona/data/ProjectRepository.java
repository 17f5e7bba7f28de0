/*
 * Adds project-level operations on top of the base repository. save inserts or updates a project
 * inside one transaction, carrying some stored values over, and can also sync its related
 * collections. The read methods build the project tree by following main_project links recursively
 * and filter it by language. They also collect projects that a project links to from drawer items
 * and redirect objects.
 */
package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.model.Catalog;

public class ProjectRepository extends BaseProjectRepository
{
	/**
	 * Each non-null collection is synced under the catalog id by its own data class; a null
	 * collection is skipped, leaving its stored rows untouched. It runs inside save's transaction.
	 */
	private void saveRelatedData(Catalog catalog)
	{
		if (catalog.categories != null)
		{
			CategoryRepository categoryRepo = new CategoryRepository();
			categoryRepo.syncCategories(catalog.categories, catalog.getId());
		}

		if (catalog.regions != null)
		{
			RegionDao dao = new RegionDao();
			dao.syncRegionsToProject(catalog.regions, catalog.getId());
		}
		
		if (catalog.points != null)
		{
			SmartPointSync dao = new SmartPointSync();
			dao.syncProject(catalog.points, catalog.getId());
		}
		
		if (catalog.objects != null)
		{
			ObjectDao2 dao = new ObjectDao2();
			dao.syncProject(catalog.objects, catalog.getId());
		}
		
		if (catalog.beacons != null)
		{
			ObjectDao dao = new ObjectDao();
			dao.syncObjects(catalog.beacons, catalog.getId(), 0);
		}
		
		if (catalog.drawer != null)
		{
			DrawerDao dao = new DrawerDao();
			dao.saveForProject(catalog.drawer, catalog.getId());
		}
	}
	
	/**
	 * Returns the row id of the saved project. The database is opened before beginTransaction, and
	 * the nested reads and writes see it open, so they do not close it mid-transaction.
	 */
	public int save(Catalog catalog, boolean updateRelatedData)
	{
		boolean isDbOpen = dbHelper.isOpen();

		dbHelper.getDatabase();
		
		dbHelper.db.beginTransaction();
		
		try {
			// The drawer's non-empty title is copied into activeDrawerTitle so it is stored with
			// the project row.
			if (catalog.drawer != null && catalog.drawer.getTitle().length() > 0)
				catalog.setActiveDrawerTitle(catalog.drawer.getTitle());
			
			// uloží projekt
			Catalog excitingProject = getById(catalog.getId());		
			// Existing rows are matched by project id, not row id. The stored row id and preferred
			// language are kept, so an incoming Catalog cannot overwrite them.
			if (excitingProject != null)
			{
				catalog.setRowId(excitingProject.getRowId());
				catalog.setPreferedLanguage(excitingProject.getPreferedLanguage());
				
				// A changed last_modified value sets MODE_TWO unless the stored status was
				// MODE_ZERO; an unchanged value keeps the stored status. For example, stored
				// MODE_TWO with a new timestamp stays MODE_TWO, and stored MODE_ZERO stays
				// MODE_ZERO.
				if (!excitingProject.getLastModified().equals(catalog.getLastModified()))
				{
					Log.e("smartzona.viewer", "SYNCH " + catalog.getId() + " OLD=" + excitingProject.getLastModified() 
						+ " NEW=" + catalog.getLastModified());
					
					if (excitingProject.getDownloadStatus() == Catalog.MODE_ZERO)
						catalog.setDownloadStatus(Catalog.MODE_ZERO);
					else 
						catalog.setDownloadStatus(Catalog.MODE_TWO);
				}
				else
					catalog.setDownloadStatus(excitingProject.getDownloadStatus());
				
				super.update(catalog);
			}
			else 
			{	
				// A project not yet stored always starts with MODE_ZERO.
				catalog.setDownloadStatus(Catalog.MODE_ZERO);
				catalog.setRowId(super.insert(catalog));
			}
			
			if (updateRelatedData)
				saveRelatedData(catalog);
			
			// Reached only when no exception was thrown. endTransaction in the finally block
			// commits if this flag was set and rolls back otherwise, and the exception is
			// rethrown.
			dbHelper.db.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;
		} finally
		{
			dbHelper.db.endTransaction();
			if (!isDbOpen)
				dbHelper.close();
		}
		
		return catalog.getRowId();
	}
	
	
	
	/**
	 * Returns the projects with this id or with this main_project, followed by the descendants of
	 * each of them.
	 */
	public List getWithChildren(int projectId)
	{
		List<Catalog> projects;
		List<Catalog> result;
		List<Catalog> for_parent;
		
		projects = super.queryAll(String.format("%s = %s OR %s = %s", "id", projectId, "main_project", projectId), null);
		
		result = new ArrayList<Catalog>();
		result.addAll(projects);
		
		for (Catalog c : projects)
		{
			for_parent = getDescendants(c.getId());
			result.addAll(for_parent);
		}
		
		return result;
	}
	
	/**
	 * The pool is the direct children of mainProjectId plus their descendants; the project itself
	 * is not included.
	 */
	public List filterProjects(int mainProjectId, String language, boolean includeEmptyLanguage) 
	{
		List<Catalog> descs = super.queryAll("main_project="+mainProjectId, null);
		List<Catalog> dataset = new ArrayList<Catalog>();
		dataset.addAll(descs);
		for (Catalog c : descs) {
			dataset.addAll(getDescendants(c.getId()));
		}
		
		List<Catalog> lst = new ArrayList<Catalog>();
		for(Catalog prj : dataset)
		{
			// With no language, only projects with an empty language pass. Otherwise the match
			// ignores case, so "SK" matches "sk", and empty-language projects are added only when
			// includeEmptyLanguage is true.
			if (language == null || language.length() == 0)
			{
				if (prj.getLanguage().length() == 0)
					lst.add(prj);
				else
					continue;
			}
			else if (language.toLowerCase().equals(prj.getLanguage().toLowerCase()))
				lst.add(prj);
			else if (prj.getLanguage().length() == 0 && includeEmptyLanguage)
				lst.add(prj);
		}

		return lst;
	}
	
	/**
	 * Sets prefered_language to 0 on every project row.
	 */
	public void resetLanguages()
	{
		boolean isDbOpen = dbHelper.isOpen();

		dbHelper.getDatabase();
		
		ContentValues values = new ContentValues();
		values.put("prefered_language", 0);
		dbHelper.db.update("project", values, null, null);
		
		if (!isDbOpen)
			dbHelper.close();
	}
	
	@Override
	protected void populateExtra(Cursor cursor, Catalog catalog)
	{
		super.populateExtra(cursor, catalog);
	}
	
	/**
	 * Returns the first row with this project id, or null when there is none.
	 */
	public Catalog getById(int projectId)
	{
		List dataset = super.queryAll("id=" + projectId, null);
		return dataset.size() > 0 ? (Catalog)dataset.get(0) : null;
	}
	
	/**
	 * The result only says whether any project row was deleted. The listed related tables are
	 * emptied either way, with no transaction around the deletes.
	 */
	public boolean deleteAll()
	{
		boolean isDbOpen = dbHelper.isOpen();

		if (!isDbOpen)
			dbHelper.getDatabase();
		
		boolean result = dbHelper.db.delete("project", null, null) > 0;
		
        dbHelper.db.delete("beacon", null, null);
		dbHelper.db.delete("category", null, null);
        dbHelper.db.delete("region", null, null);
        dbHelper.db.delete("MapConstraint", null, null);
        dbHelper.db.delete("MapObject", null, null);
        dbHelper.db.delete("SmartWindow", null, null);
        dbHelper.db.delete("SmartButton", null, null);
        dbHelper.db.delete("smart_object", null, null);
        dbHelper.db.delete("SmartPoint", null, null);

        dbHelper.db.delete("draweritems", null, null);
        dbHelper.db.delete("drawer", null, null);
		
		if (!isDbOpen)
			dbHelper.close();
		
		return result;
	}

	
	/**
	 * For each linked id stored here, adds that project followed by every descendant of the root
	 * project in its language, including empty-language ones; an id not stored here is skipped.
	 */
	public List getLinkedProjects(int projectId)
	{
		List<Catalog> lst = new ArrayList();
		
		boolean isDbOpen = dbHelper.isOpen();

		// Opened here because findLinkedProjectIds uses dbHelper.db without opening it.
		dbHelper.getDatabase();
		
		List<Integer> linked_ids = findLinkedProjectIds(projectId);
		
		if (linked_ids.size() > 0)
		{
			for (Integer id : linked_ids)
			{
				Catalog prj = getById(id);
				if (prj == null) continue;

				List<Catalog> with_children = filterProjects(AppSettings.getRootProjectId(), prj.getLanguage(), true);
				
				lst.add(prj);
				for (Catalog dep : with_children)
					lst.add(dep);
			}
		}
		
		if (!isDbOpen)
			dbHelper.close();
		
		return lst;
	}
	
	/**
	 * Returns drawer-item targets first, then redirect targets. DISTINCT applies within each query
	 * only, so an id found by both appears twice. The caller must have opened the database.
	 */
	public List findLinkedProjectIds(int srcProjectId)
	{
		List<Integer> lst = new ArrayList();

		// projects linked from drawer items
		String sql = "select distinct   sdi.project from draweritems sdi inner join drawer d on d.id = sdi.drawer_id where sdi.action = 'PROJECT'   and d.project = "
		+ srcProjectId + "  and sdi.project > 0";
		
		Cursor cursor = dbHelper.db.rawQuery(sql, null);
		
		if (cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			do {
				lst.add(cursor.getInt(0));
			} while (cursor.moveToNext());
		}
		
		cursor.close();
		
		// projects targeted by redirect objects
		sql = "  select distinct launcher_project   from smart_object   where type = 'REDIRECT'     and redirect_type = 'PROJECT'     and launcher_project > 0     and project = "
		+ srcProjectId;
		
		cursor = dbHelper.db.rawQuery(sql, null);
		
		if (cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			do {
				lst.add(cursor.getInt(0));
			} while (cursor.moveToNext());
		}
		
		cursor.close();
		
		return lst;
	}
	
	/**
	 * Keeps each descendant id once, in the order it was first found.
	 */
	public List getChildIds(int projectId)
	{
		List<Catalog> prj_lst = getDescendants(projectId);
		
		List<Integer> ids = new ArrayList<Integer>();
		for (Catalog c : prj_lst)
			if (!ids.contains(c.getId()))
				ids.add(c.getId());
		
		return ids;
	}
	
	/**
	 * Depth-first: all direct children come first, then each child's subtree in turn. With
	 * children 2 and 3 of project 1, and 4 under 2, the result is [2, 3, 4].
	 */
	public List getDescendants(int mainProjectId)
	{
		List<Catalog> result = new ArrayList<Catalog>();
		List<Catalog> dataset = this.queryAll("main_project="+mainProjectId, null);
		result.addAll(dataset);
		for (Catalog c :dataset)
		{
			result.addAll(getDescendants(c.getId()));
		}
		
		return result;
	}
}
