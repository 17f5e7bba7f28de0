/*
 * Reads and writes rows of the smart_object table as ProjectEntry objects through the shared
 * Database instance. findObjects runs queryObjects and builds one ProjectEntry per row with
 * readObject, which ends in the readExtra hook; insertObject, updateObject and deleteObject each
 * write rows of the table. Each row has two keys: row_id, which picks rows for update and delete
 * and is never written by insert or update, and id, an ordinary column that subclasses search on.
 * Every access opens the database through the helper and closes it again only if it was closed
 * when the call started.
 */
package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.ProjectEntry;

public class ObjectTable {

	/**
	 * Copied from Database.instance once in the constructor, so that static must be set before a
	 * table is built.
	 */
	protected Database helper;

	public ObjectTable() {
		helper = Database.instance;
	}

	protected Cursor queryObjects(String where, String order) {
		// Distinct query over forty columns; where and order are raw SQL fragments, null meaning
		// no filter or default order. A new column has to be added here, in readObject,
		// insertObject and updateObject; left out of this list, readObject's guard skips it
		// without error.
		return helper.db.query(true, "smart_object", new String[] { "row_id",
				"id", "name", "priority", "type", "info", "advance_message",
				"picture", "redirect", "distance", "show_info",
				"go_away_page", "go_away_message", "category", "project",
				"map_point", "last_modified", "question", "show_in_menu",
				"latitude", "longitude", "draft_version", "launcher_project",
				"download_status", "launcher_category", "launcher_object", 
				"redirect_type", "advance_message3m", "advance_message30m", 
				"go_away_message3m", "go_away_message30m", "show_info3m", "show_info30m", 
				"question3m", "question30m", "region", "audio",
				"navigation", "navigation_title", "navigation_display" }, where, null, null, null, order, null);
	}

	protected ProjectEntry readObject(Cursor cursor) {
		ProjectEntry o = new ProjectEntry();

		// getColumnIndex returns -1 when the cursor lacks a column, and the guarded setter is then
		// skipped, leaving ProjectEntry's default.
		int idx = cursor.getColumnIndex("row_id");
		if (idx > -1)
			o.setRowId(cursor.getInt(idx));

		idx = cursor.getColumnIndex("id");
		if (idx > -1)
			o.setId(cursor.getInt(idx));

		idx = cursor.getColumnIndex("name");
		if (idx > -1)
			o.setName(cursor.getString(idx));

		idx = cursor.getColumnIndex("priority");
		if (idx > -1)
			o.setPriority(cursor.getInt(idx));

		idx = cursor.getColumnIndex("type");
		if (idx > -1)
			o.setType(cursor.getString(idx));

		idx = cursor.getColumnIndex("info");
		if (idx > -1)
			o.setInfo(cursor.getString(idx));

		idx = cursor.getColumnIndex("advance_message");
		if (idx > -1)
			o.setAdvanceMessage(cursor.getString(idx));

		idx = cursor.getColumnIndex("picture");
		if (idx > -1)
			o.setPicture(cursor.getString(idx));

		idx = cursor.getColumnIndex("redirect");
		if (idx > -1)
			o.setRedirect(cursor.getString(idx));

		idx = cursor.getColumnIndex("distance");
		// distance is read as a string like the text fields; numeric columns use getInt, and only
		// latitude and longitude use getDouble.
		if (idx > -1)
			o.setDistance(cursor.getString(idx));

		idx = cursor.getColumnIndex("show_info");
		if (idx > -1)
			o.setShowInfo(cursor.getString(idx));

		idx = cursor.getColumnIndex("go_away_page");
		if (idx > -1)
			o.setGoAwayPage(cursor.getString(idx));

		idx = cursor.getColumnIndex("go_away_message");
		if (idx > -1)
			o.setGoAwayMessage(cursor.getString(idx));

		idx = cursor.getColumnIndex("category");
		if (idx > -1)
			o.setCategory(cursor.getInt(idx));

		idx = cursor.getColumnIndex("project");
		// project, category, region and id are the columns the ObjectDao2 finders filter on.
		if (idx > -1)
			o.setProject(cursor.getInt(idx));

		idx = cursor.getColumnIndex("map_point");
		if (idx > -1)
			o.setMapPoint(cursor.getInt(idx));

		idx = cursor.getColumnIndex("last_modified");
		// Read as a string; upsertObject compares it ignoring case to decide whether
		// download_status is reset.
		if (idx > -1)
			o.setLastModified(cursor.getString(idx));

		idx = cursor.getColumnIndex("question");
		if (idx > -1)
			o.setQuestion(cursor.getString(idx));

		idx = cursor.getColumnIndex("show_in_menu");
		if (idx > -1)
			o.setShowInMenu(cursor.getInt(idx));

		idx = cursor.getColumnIndex("latitude");
		if (idx > -1)
			o.setLatitude(cursor.getDouble(idx));

		idx = cursor.getColumnIndex("longitude");
		if (idx > -1)
			o.setLongitude(cursor.getDouble(idx));

		idx = cursor.getColumnIndex("draft_version");
		if (idx > -1)
			o.setDraftVersion(cursor.getInt(idx));

		idx = cursor.getColumnIndex("launcher_project");
		if (idx > -1)
			o.setLauncherProject(cursor.getInt(idx));

		idx = cursor.getColumnIndex("download_status");
		if (idx > -1)
			o.setDownloadStatus(cursor.getInt(idx));

		idx = cursor.getColumnIndex("launcher_category");
		if (idx > -1)
			o.setLauncherCategory(cursor.getInt(idx));

		idx = cursor.getColumnIndex("launcher_object");
		if (idx > -1)
			o.setLauncherObject(cursor.getInt(idx));

		idx = cursor.getColumnIndex("redirect_type");
		if (idx > -1)
			o.setRedirectType(cursor.getString(idx));

		idx = cursor.getColumnIndex("advance_message3m");
		if (idx > -1)
			o.setAdvanceMessage3m(cursor.getString(idx));

		idx = cursor.getColumnIndex("advance_message30m");
		if (idx > -1)
			o.setAdvanceMessage30m(cursor.getString(idx));

		idx = cursor.getColumnIndex("go_away_message3m");
		if (idx > -1)
			o.setGoAwayMessage3m(cursor.getString(idx));

		idx = cursor.getColumnIndex("go_away_message30m");
		if (idx > -1)
			o.setGoAwayMessage30m(cursor.getString(idx));

		idx = cursor.getColumnIndex("show_info3m");
		if (idx > -1)
			o.setShowInfo3m(cursor.getString(idx));

		idx = cursor.getColumnIndex("show_info30m");
		if (idx > -1)
			o.setShowInfo30m(cursor.getString(idx));

		idx = cursor.getColumnIndex("question3m");
		if (idx > -1)
			o.setQuestion3m(cursor.getString(idx));

		idx = cursor.getColumnIndex("question30m");
		if (idx > -1)
			o.setQuestion30m(cursor.getString(idx));

		idx = cursor.getColumnIndex("region");
		if (idx > -1)
			o.setRegion(cursor.getInt(idx));

		idx = cursor.getColumnIndex("audio");
		if (idx > -1)
			o.setAudio(cursor.getString(idx));

		idx = cursor.getColumnIndex("navigation");
		if (idx > -1)
			o.setNavigation(cursor.getInt(idx));

		idx = cursor.getColumnIndex("navigation_title");
		if (idx > -1)
			o.setNavigationTitle(cursor.getString(idx));

		idx = cursor.getColumnIndex("navigation_display");
		if (idx > -1)
			o.setNavigationDisplay(cursor.getString(idx));

		// Runs after every column is set, so an override sees the values read above and can add
		// more.
		readExtra(cursor, o);

		return o;
	}

	protected void readExtra(Cursor cursor, ProjectEntry o) {
		// for override
	}

	protected ArrayList findObjects(String where, String orderBy) {
		ArrayList objects = new ArrayList();

		boolean open = helper.isOpen();
		helper.getDatabase();

		Cursor cursor = queryObjects(where, orderBy);
		// An empty result returns an empty list; the do-while reads the first row before
		// advancing, so none is skipped.
		if (cursor.getCount() > 0 && cursor.moveToFirst()) {
			do {
				objects.add(readObject(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		// Restores the earlier closed state; a caller holding the database open keeps it open.
		if (!open)
			helper.close();
		return objects;
	}

	protected int insertObject(ProjectEntry o) {
		ContentValues values = new ContentValues();
		// row_id is not put, so its value is left to the table; insert's long result is narrowed
		// to int and returned, and upsertObject stores it as the entry's row id.
		values.put("id", o.getId());
		values.put("name", o.getName());
		values.put("priority", o.getPriority());
		values.put("type", o.getType());
		values.put("info", o.getInfo());
		values.put("advance_message", o.getAdvanceMessage());
		values.put("picture", o.getPicture());
		values.put("redirect", o.getRedirect());
		values.put("distance", o.getDistance());
		values.put("show_info", o.getShowInfo());
		values.put("go_away_page", o.getGoAwayPage());
		values.put("go_away_message", o.getGoAwayMessage());
		values.put("category", o.getCategory());
		values.put("project", o.getProject());
		values.put("map_point", o.getMapPoint());
		values.put("last_modified", o.getLastModified());
		values.put("question", o.getQuestion());
		values.put("show_in_menu", o.getShowInMenu());
		values.put("latitude", o.getLatitude());
		values.put("longitude", o.getLongitude());
		values.put("draft_version", o.getDraftVersion());
		values.put("launcher_project", o.getLauncherProject());
		// Written exactly as the caller set it; nothing here derives it.
		values.put("download_status", o.getDownloadStatus());
		values.put("launcher_category", o.getLauncherCategory());
		values.put("launcher_object", o.getLauncherObject());
		values.put("redirect_type", o.getRedirectType());
		values.put("advance_message3m", o.getAdvanceMessage3m());
		values.put("advance_message30m", o.getAdvanceMessage30m());
		values.put("go_away_message3m", o.getGoAwayMessage3m());
		values.put("go_away_message30m", o.getGoAwayMessage30m());
		values.put("show_info3m", o.getShowInfo3m());
		values.put("show_info30m", o.getShowInfo30m());
		values.put("question3m", o.getQuestion3m());
		values.put("question30m", o.getQuestion30m());
		values.put("region", o.getRegion());
		values.put("audio", o.getAudio());
		values.put("navigation", o.getNavigation());
		values.put("navigation_title", o.getNavigationTitle());
		values.put("navigation_display", o.getNavigationDisplay());

		boolean open = helper.isOpen();
		helper.getDatabase();
		int id = (int) helper.db.insert("smart_object", null, values);
		if (!open)
			helper.close();
		return id;
	}

	protected boolean deleteObject(int rowId) {
		boolean open = helper.isOpen();
		helper.getDatabase();
		// Matched on row_id, not id; true only when exactly one row was removed.
		boolean result = (helper.db.delete("smart_object", "row_id = " + rowId,
				null) == 1);
		if (!open)
			helper.close();
		return result;
	}

	protected boolean updateObject(ProjectEntry o) {
		ContentValues values = new ContentValues();
		// Same column set as insertObject, id included, so an update can change the id column;
		// row_id stays fixed and picks the row.
		values.put("id", o.getId());
		values.put("name", o.getName());
		values.put("priority", o.getPriority());
		values.put("type", o.getType());
		values.put("info", o.getInfo());
		values.put("advance_message", o.getAdvanceMessage());
		values.put("picture", o.getPicture());
		values.put("redirect", o.getRedirect());
		values.put("distance", o.getDistance());
		values.put("show_info", o.getShowInfo());
		values.put("go_away_page", o.getGoAwayPage());
		values.put("go_away_message", o.getGoAwayMessage());
		values.put("category", o.getCategory());
		values.put("project", o.getProject());
		values.put("map_point", o.getMapPoint());
		values.put("last_modified", o.getLastModified());
		values.put("question", o.getQuestion());
		values.put("show_in_menu", o.getShowInMenu());
		values.put("latitude", o.getLatitude());
		values.put("longitude", o.getLongitude());
		values.put("draft_version", o.getDraftVersion());
		values.put("launcher_project", o.getLauncherProject());
		values.put("download_status", o.getDownloadStatus());
		values.put("launcher_category", o.getLauncherCategory());
		values.put("launcher_object", o.getLauncherObject());
		values.put("redirect_type", o.getRedirectType());
		values.put("advance_message3m", o.getAdvanceMessage3m());
		values.put("advance_message30m", o.getAdvanceMessage30m());
		values.put("go_away_message3m", o.getGoAwayMessage3m());
		values.put("go_away_message30m", o.getGoAwayMessage30m());
		values.put("show_info3m", o.getShowInfo3m());
		values.put("show_info30m", o.getShowInfo30m());
		values.put("question3m", o.getQuestion3m());
		values.put("question30m", o.getQuestion30m());
		values.put("region", o.getRegion());
		values.put("audio", o.getAudio());
		values.put("navigation", o.getNavigation());
		values.put("navigation_title", o.getNavigationTitle());
		values.put("navigation_display", o.getNavigationDisplay());

		boolean open = helper.isOpen();
		helper.getDatabase();
		// True only when exactly one row had this row id.
		boolean result = (helper.db.update("smart_object", values, "row_id = "
				+ o.getRowId(), null) == 1);
		if (!open)
			helper.close();
		return result;
	}

}
