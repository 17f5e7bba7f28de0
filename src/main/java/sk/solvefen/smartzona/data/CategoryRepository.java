/*
 * Adds project-level operations on top of CategoryDao: an upsert keyed on the server id, lookups
 * by project, parent or id, and a sync that makes a project's stored categories match a parsed
 * list. Saving a category also stores its button and window through the parent DAOs under the tag
 * "C".
 */
package sk.solvefen.smartzona.data;

import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.GridLayout;

public class CategoryRepository extends CategoryDao {
	
	public int saveCategory(GridLayout category) {
		int rowId;
		// Matching is by id, not row id, so saving the same category twice updates one row instead
		// of adding a second.
		GridLayout foundCategory = getCategoryById(category.getId(), false);
		if (foundCategory != null ){
			category.setRowId(foundCategory.getRowId());
			updateCategory(category);
			rowId = category.getRowId();
			
		} else {
			rowId = insertCategory(category);
			category.setRowId(rowId);
		}
		// Child records are written with the category id as parent key, which is the key
		// getCategoryById passes to findByParent.
		if (category.button != null){
			new ParentButtonDao().saveForParent(category.button, category.getId(), "C");
		}
		if (category.window != null){
			new ParentWindowDao().saveForParent(category.window, category.getId(), "C");
		}
		
		return rowId;
	}
	
	public ArrayList getRootCategories(int projectId){
		String where = "project="+projectId+" AND main_category=0";
		return selectCategories(where, null);
	}

	public GridLayout getCategoryById(int id, boolean withDetails){
		ArrayList categories  = selectCategories("id=" + id, null);
		GridLayout category = null;
		if (categories.size() > 0) category =  (GridLayout) categories.get(0); 
		// Details load the category's objects, its direct subcategories (without their own
		// details) and its window.
		if (category != null && withDetails) {
			category.objects = new ObjectDao2().findByProjectCategory(category.getProject(), category.getId());
			category.subcategories = this.getSubcategories(category.getId());
			category.window = new ParentWindowDao().findByParent(category.getId(), "C");
		}
		return category;
	}
	
	@Override
	protected void readExtras(Cursor cursor, GridLayout obj){
		super.readExtras(cursor, obj);
		
	}

	/**
	 * Works in two passes. First, every stored category of the project whose id is absent from the
	 * list is deleted by row id. Then every listed category is saved, by update or insert. An
	 * empty list therefore deletes all of the project's categories.
	 */
	public void syncCategories(ArrayList categoriesFromJson, int projectId) {
		ArrayList categoriesFromDb = this.getCategoriesByProject(projectId);
		for (GridLayout categoryFromDb :  (ArrayList<GridLayout>) categoriesFromDb){
			boolean found = false;
			for (GridLayout categoryFromJson :  (ArrayList<GridLayout>) categoriesFromJson){
				if (categoryFromJson.getId() == categoryFromDb.getId()) {
					found = true;
					break;
				}
			}
			if (!found) {
				deleteCategory(categoryFromDb.getRowId());
			}
		}
		for (GridLayout categoryFromJson : (ArrayList<GridLayout>) categoriesFromJson){
			saveCategory(categoryFromJson);
		}
	}

	public ArrayList getCategoriesByProject(int projectId) {
		String where = "project="+projectId;
		return selectCategories(where, null);
	}

	public ArrayList getSubcategories(int categoryId) {
		String where = "main_category="+categoryId;
		return selectCategories(where, null);
	}
	
	
}
