/*
 * Stores and loads catalog projects in the "project" table, mapping each Catalog field to one
 * column. insert and update write all project columns except row_id. queryAll runs queryProjects
 * and turns each row into a Catalog through cursorToProject, which then calls the populateExtra
 * hook for subclasses. Every public-facing operation follows the same connection rule: note
 * whether the shared database was already open, open it, and close it afterwards only if it was
 * closed before. That rule lets one operation call another without closing the caller's
 * connection.
 */
package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.Catalog;

public class BaseProjectRepository
{
	/**
	 * Shared database helper; the methods reach the SQLite handle through its db field after
	 * getDatabase has been called.
	 */
	protected Database dbHelper = Database.instance;
	
	/**
	 * Returns the new row id from SQLiteDatabase.insert, cast to int; the platform returns -1 when
	 * the insert fails. row_id is not written, so the database assigns it.
	 */
	protected int insert(Catalog projekt)
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put("id", projekt.getId());
		initialValues.put("map", projekt.getMap());
		initialValues.put("logo", projekt.getLogo());
		initialValues.put("name", projekt.getName());
		initialValues.put("language", projekt.getLanguage());
		initialValues.put("splash", projekt.getSplash());
		initialValues.put("language_icon", projekt.getLanguageIcon());
		initialValues.put("icon", projekt.getIcon());
		initialValues.put("text_alignment", projekt.getTextAlignment());
		initialValues.put("text_color", projekt.getTextColor());
		initialValues.put("draft_version", projekt.getDraftVersion());
		initialValues.put("content_background_color", projekt.getContentBackgroundColor());
		initialValues.put("background_color", projekt.getBackgroundColor());
		initialValues.put("use_picture_as_background", projekt.getUsePictureAsBackground());
		initialValues.put("welcome_screen_title", projekt.getWelcomeScreenTitle());
		initialValues.put("home_picture_HDPI", projekt.getHomePictureHdpi());
		initialValues.put("home_picture_MDPI", projekt.getHomePictureMdpi());
		initialValues.put("home_picture_XHDPI", projekt.getHomePictureXhdpi());
		initialValues.put("main_project", projekt.getMainProject());
		initialValues.put("language_mutation", projekt.getLanguageMutation());
		initialValues.put("last_modified", projekt.getLastModified());
		initialValues.put("download_status", projekt.getDownloadStatus());
		initialValues.put("activeDrawerTitle", projekt.getActiveDrawerTitle());
		initialValues.put("system_language", projekt.getSystemLanguage());
		initialValues.put("prefered_language", projekt.getPreferedLanguage());
		initialValues.put("is_owner", projekt.getOwner());
		initialValues.put("GridColumns", projekt.getGridColumns());
		initialValues.put("Layout", projekt.getLayoutName());
		initialValues.put("ProjectType", projekt.getProjectType());
		
		// Must be read before getDatabase, which opens the connection, so the close below only
		// undoes an open this method caused.
		boolean isDbOpen = dbHelper.isOpen();

		dbHelper.getDatabase();
		
		int identifier = (int)dbHelper.db.insert("project", null, initialValues);
		
		// When a caller such as a save running inside a transaction already holds the connection
		// open, it is left open for that caller.
		if (!isDbOpen)
			dbHelper.close();
		
		return identifier;	
	}
	
	/**
	 * Expects the database to be open already, because it uses dbHelper.db directly; queryAll
	 * opens it. condition and orderBy go into the WHERE and ORDER BY clauses as raw text, and a
	 * null condition selects every row. The caller owns the returned cursor and must close it.
	 */
	protected Cursor queryProjects(String condition, String orderBy)
	{
		return dbHelper.db.query(true, "project",
				new String[] {
				"row_id",
				"id",
				"map",
				"logo",
				"name",
				"language",
				"splash",
				"language_icon",
				"icon",
				"text_alignment",
				"text_color",
				"draft_version",
				"content_background_color",
				"background_color",
				"use_picture_as_background",
				"welcome_screen_title",
				"home_picture_HDPI",
				"home_picture_MDPI",
				"home_picture_XHDPI",
				"main_project",
				"language_mutation",
				"last_modified",
				"download_status",
				"activeDrawerTitle",
				"system_language",
				"prefered_language",
				"is_owner",
				"GridColumns",
				"Layout",
				"ProjectType"
		}, condition, null, null, null, orderBy, null);
	}
	
	/**
	 * Reads the row the cursor currently points at without moving the cursor.
	 */
	protected Catalog cursorToProject(Cursor cursor)
	{
		Catalog projekt = new Catalog();
		

		int columnIndex;
		columnIndex = cursor.getColumnIndex("row_id");
		// A column is copied only when the cursor has it (index above -1) and its value is not
		// NULL. Otherwise the Catalog keeps its default value, so a query that selects fewer
		// columns still maps cleanly.
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setRowId(cursor.getInt(columnIndex));
		columnIndex = cursor.getColumnIndex("id");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setId(cursor.getInt(columnIndex));
		columnIndex = cursor.getColumnIndex("map");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setMap(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("logo");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setLogo(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("name");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setName(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("language");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setLanguage(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("splash");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setSplash(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("language_icon");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setLanguageIcon(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("icon");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setIcon(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("text_alignment");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setTextAlignment(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("text_color");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setTextColor(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("draft_version");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setDraftVersion(cursor.getInt(columnIndex));
		columnIndex = cursor.getColumnIndex("content_background_color");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setContentBackgroundColor(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("background_color");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setBackgroundColor(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("use_picture_as_background");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setUsePictureAsBackground(cursor.getInt(columnIndex));
		columnIndex = cursor.getColumnIndex("welcome_screen_title");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setWelcomeScreenTitle(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("home_picture_HDPI");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setHomePictureHdpi(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("home_picture_MDPI");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setHomePictureMdpi(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("home_picture_XHDPI");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setHomePictureXhdpi(cursor.getString(columnIndex));		
		columnIndex = cursor.getColumnIndex("main_project");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setMainProject(cursor.getInt(columnIndex));
		columnIndex = cursor.getColumnIndex("language_mutation");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setLanguageMutation(cursor.getInt(columnIndex));
		columnIndex = cursor.getColumnIndex("last_modified");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setLastModified(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("download_status");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setDownloadStatus(cursor.getInt(columnIndex));
		columnIndex = cursor.getColumnIndex("activeDrawerTitle");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setActiveDrawerTitle(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("system_language");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setSystemLanguage(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("prefered_language");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setPreferedLanguage(cursor.getInt(columnIndex));
		columnIndex = cursor.getColumnIndex("is_owner");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setOwner(cursor.getInt(columnIndex));
		columnIndex = cursor.getColumnIndex("GridColumns");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setGridColumns(cursor.getInt(columnIndex));
		columnIndex = cursor.getColumnIndex("Layout");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setLayoutName(cursor.getString(columnIndex));
		columnIndex = cursor.getColumnIndex("ProjectType");
		if (columnIndex > -1 && !cursor.isNull(columnIndex))projekt.setProjectType(cursor.getString(columnIndex));

		// Called after all base columns are set, so an override can read extra columns or
		// overwrite base fields.
		populateExtra(cursor, projekt);
		
		return projekt;
	}
	
	/**
	 * Empty by default; subclasses override it to fill fields that are not part of the base column
	 * list.
	 */
	protected void populateExtra(Cursor cursor, Catalog projekt)
	{
	}
	
	/**
	 * Opens the connection if needed, builds one Catalog per matching row in cursor order, and
	 * returns an empty list when nothing matches.
	 */
	protected ArrayList queryAll(String condition, String orderBy) 
	{
		ArrayList projects = new ArrayList();
		boolean isDbOpen = dbHelper.isOpen();

		dbHelper.getDatabase();
		
		Cursor cursor = queryProjects(condition, orderBy);
		
		// moveToFirst is only safe to loop on when rows exist; with zero rows the list stays
		// empty.
		if (cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			do {	
				projects.add(cursorToProject(cursor));
			} while (cursor.moveToNext());
		}
		
		// The cursor is closed before the connection, because closing the connection first would
		// leave an open cursor on a closed database.
		cursor.close();

		if (!isDbOpen)
			dbHelper.close();
		
		return projects;
	}

	
	/**
	 * Writes every column except row_id and finds the row by the Catalog's row id, so that id must
	 * already be set, for example from an earlier load. The method returns true only when exactly
	 * one row changed, and false when no row matched.
	 */
	protected boolean update(Catalog projekt)
	{
		boolean result;
		
		ContentValues initialValues = new ContentValues();
		initialValues.put("id", projekt.getId());
		initialValues.put("map", projekt.getMap());
		initialValues.put("logo", projekt.getLogo());
		initialValues.put("name", projekt.getName());
		initialValues.put("language", projekt.getLanguage());
		initialValues.put("splash", projekt.getSplash());
		initialValues.put("language_icon", projekt.getLanguageIcon());
		initialValues.put("icon", projekt.getIcon());
		initialValues.put("text_alignment", projekt.getTextAlignment());
		initialValues.put("text_color", projekt.getTextColor());
		initialValues.put("draft_version", projekt.getDraftVersion());
		initialValues.put("content_background_color", projekt.getContentBackgroundColor());
		initialValues.put("background_color", projekt.getBackgroundColor());
		initialValues.put("use_picture_as_background", projekt.getUsePictureAsBackground());
		initialValues.put("welcome_screen_title", projekt.getWelcomeScreenTitle());
		initialValues.put("home_picture_HDPI", projekt.getHomePictureHdpi());
		initialValues.put("home_picture_MDPI", projekt.getHomePictureMdpi());
		initialValues.put("home_picture_XHDPI", projekt.getHomePictureXhdpi());
		initialValues.put("main_project", projekt.getMainProject());
		initialValues.put("language_mutation", projekt.getLanguageMutation());
		initialValues.put("last_modified", projekt.getLastModified());
		initialValues.put("download_status", projekt.getDownloadStatus());
		initialValues.put("activeDrawerTitle", projekt.getActiveDrawerTitle());
		initialValues.put("system_language", projekt.getSystemLanguage());
		initialValues.put("prefered_language", projekt.getPreferedLanguage());
		initialValues.put("is_owner", projekt.getOwner());
		initialValues.put("GridColumns", projekt.getGridColumns());
		initialValues.put("Layout", projekt.getLayoutName());
		initialValues.put("ProjectType", projekt.getProjectType());
		
		boolean isDbOpen = dbHelper.isOpen();

		dbHelper.getDatabase();

		// row_id is built into the WHERE text; a row id of 0 from an unsaved Catalog would
		// normally match nothing, and the call then returns false.
		int affected = dbHelper.db.update("project", initialValues, "row_id = " + projekt.getRowId(), null);
		result = (affected == 1);
		
		if (!isDbOpen)
			dbHelper.close();

		return result;
	}
}
