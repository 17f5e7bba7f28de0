/*
 * Maps PageList objects to and from rows of the MapConstraint table through the shared Database
 * instance. queryMapConstraints names the columns, and readMapConstraint turns the current cursor
 * row into a PageList before calling the onReadMapConstraint hook so subclasses can read more.
 * Insert, select and update each call getDatabase before touching store.db. They close the
 * database afterwards only if it was closed on entry, so a caller that already holds it open keeps
 * it open. Callers pass raw SQL where and order clauses.
 */
package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.PageList;

public class MapConstraintBaseDao {
	/**
	 * Each method that queries or writes calls getDatabase before using store.db.
	 */
	protected Database store;
	
	/**
	 * Database.instance is read once here, so a DAO built before that instance is set keeps the
	 * value it held at construction.
	 */
	public MapConstraintBaseDao(){
		store = Database.instance;
	}

	/**
	 * Runs a DISTINCT query (first argument true) over the listed columns with the caller's where
	 * and sort strings and no selection arguments, grouping or limit. It uses store.db directly,
	 * so it must run after getDatabase, as selectMapConstraints does.
	 */
	protected Cursor queryMapConstraints(String where, String sortOrder) {
		return store.db.query(true, 
				"MapConstraint", 
				new String[] {
					"row_id",
					"id",
					"picture_in_map",
					"zoom_latitude",
					"zoom_longitude",
					"zoom_level",
					"markerHDPI",
					"markerXHDPI",
					"markerMDPI",
					"navigation",
					"mark_points_on_map",
					"picture_in_map_latitude",
					"picture_in_map_longitude",
					"PictureInMapWidth",
					"NavigationTitle",
					"SmartObject",
                    "MarkerAnchoring",
					"ArrowColor",
					"AutomaticZoom",
					"target_latitude",
					"target_longitude",
					"mapListObjects",
                    "DualDisplay",
                    "ShowFirst",
					"ShowPreview",
					"BackgroundColor",
					"titleMap",
					"titleList"
					}, 
				where, 
				null,
				null,
				null,
				sortOrder, 
				null);
	}

	/**
	 * Sets a field only when the cursor has the column and its value is not NULL, so missing or
	 * NULL columns leave the PageList's own default. Zoom values are read as float, picture-in-map
	 * coordinates as double, and target coordinates as strings.
	 */
	protected PageList readMapConstraint(Cursor cursor) {
		PageList mc = new PageList();
		int idx = cursor.getColumnIndex("row_id");
		if(idx > -1 && !cursor.isNull(idx))
			mc.setRowId(cursor.getInt(idx));
		idx = cursor.getColumnIndex("id");
		if(idx > -1 && !cursor.isNull(idx))
			mc.setId(cursor.getInt(idx));
		idx = cursor.getColumnIndex("picture_in_map");
		if(idx > -1 && !cursor.isNull(idx))
			mc.setPictureInMap(cursor.getString(idx));
		idx = cursor.getColumnIndex("zoom_latitude");
		if(idx > -1 && !cursor.isNull(idx))
			mc.setZoomLatitude(cursor.getFloat(idx));
		idx = cursor.getColumnIndex("zoom_longitude");
		if(idx > -1 && !cursor.isNull(idx))
			mc.setZoomLongitude(cursor.getFloat(idx));
		idx = cursor.getColumnIndex("zoom_level");
		if(idx > -1 && !cursor.isNull(idx))
			mc.setZoomLevel(cursor.getFloat(idx));
		idx = cursor.getColumnIndex("markerHDPI");
		if(idx > -1 && !cursor.isNull(idx))
			mc.setMarkerHdpi(cursor.getString(idx));
		idx = cursor.getColumnIndex("markerXHDPI");
		if(idx > -1 && !cursor.isNull(idx))
			mc.setMarkerXhdpi(cursor.getString(idx));
		idx = cursor.getColumnIndex("markerMDPI");
		if(idx > -1 && !cursor.isNull(idx))
			mc.setMarkerMdpi(cursor.getString(idx));
		idx = cursor.getColumnIndex("navigation");
		if(idx > -1 && !cursor.isNull(idx))
			mc.setNavigation(cursor.getInt(idx));
		idx = cursor.getColumnIndex("mark_points_on_map");
		if(idx > -1 && !cursor.isNull(idx))
			mc.setMarkPointsOnMap(cursor.getInt(idx));
		idx = cursor.getColumnIndex("picture_in_map_latitude");
		if(idx > -1 && !cursor.isNull(idx))
			mc.setPictureInMapLatitude(cursor.getDouble(idx));
		idx = cursor.getColumnIndex("picture_in_map_longitude");
		if(idx > -1 && !cursor.isNull(idx))
			mc.setPictureInMapLongitude(cursor.getDouble(idx));
		idx = cursor.getColumnIndex("PictureInMapWidth");
		if(idx > -1 && !cursor.isNull(idx))
			mc.setPictureInMapWidth(cursor.getInt(idx));
		idx = cursor.getColumnIndex("NavigationTitle");
		if(idx > -1 && !cursor.isNull(idx))
			mc.setNavigationTitle(cursor.getString(idx));
		idx = cursor.getColumnIndex("SmartObject");
		if(idx > -1 && !cursor.isNull(idx))
			mc.setSmartObject(cursor.getInt(idx));
        idx = cursor.getColumnIndex("MarkerAnchoring");
        if(idx > -1 && !cursor.isNull(idx))
            mc.setMarkerAnchoring(cursor.getString(idx));
		idx = cursor.getColumnIndex("ArrowColor");
		if(idx > -1 && !cursor.isNull(idx))
			mc.setArrowColor(cursor.getString(idx));
		idx = cursor.getColumnIndex("AutomaticZoom");
		if(idx > -1 && !cursor.isNull(idx))
			mc.setAutomaticZoom(cursor.getInt(idx));
		idx = cursor.getColumnIndex("target_latitude");
		if(idx > -1 && !cursor.isNull(idx))
			mc.setTargetLatitude(cursor.getString(idx));
		idx = cursor.getColumnIndex("target_longitude");
		if(idx > -1 && !cursor.isNull(idx))
			mc.setTargetLongitude(cursor.getString(idx));
		idx = cursor.getColumnIndex("mapListObjects");
		if(idx > -1 && !cursor.isNull(idx))
			mc.setMapListObjects(cursor.getString(idx));
        idx = cursor.getColumnIndex("DualDisplay");
        if(idx > -1 && !cursor.isNull(idx))
            mc.setDualDisplay(cursor.getInt(idx));
        idx = cursor.getColumnIndex("ShowFirst");
        if(idx > -1 && !cursor.isNull(idx))
            mc.setShowFirst(cursor.getString(idx));
		idx = cursor.getColumnIndex("ShowPreview");
		if(idx > -1 && !cursor.isNull(idx))
			mc.setShowPreview(cursor.getInt(idx));
		idx = cursor.getColumnIndex("BackgroundColor");
		if(idx > -1 && !cursor.isNull(idx))
			mc.setBackgroundColor(cursor.getString(idx));
		idx = cursor.getColumnIndex("titleMap");
		if(idx > -1 && !cursor.isNull(idx))
			mc.setTitleMap(cursor.getString(idx));
		idx = cursor.getColumnIndex("titleList");
		if(idx > -1 && !cursor.isNull(idx))
			mc.setTitleList(cursor.getString(idx));

		// Runs after every base column is set, so an override sees a filled object and may
		// overwrite any field.
		onReadMapConstraint(cursor, mc);
		return mc;
	}

	// Hook for subclasses to read additional columns.
	protected void onReadMapConstraint(Cursor cursor, PageList mapConstraint) {

	}

	/**
	 * Writes every mapped field except row_id, which the table assigns.
	 */
	protected int insertMapConstraint(PageList mapConstraint) {
		ContentValues values = new ContentValues();
		values.put("id", mapConstraint.getId());
		values.put("picture_in_map", mapConstraint.getPictureInMap());
		values.put("zoom_latitude", mapConstraint.getZoomLatitude());
		values.put("zoom_longitude", mapConstraint.getZoomLongitude());
		values.put("zoom_level", mapConstraint.getZoomLevel());
		values.put("markerHDPI", mapConstraint.getMarkerHdpi());
		values.put("markerXHDPI", mapConstraint.getMarkerXhdpi());
		values.put("markerMDPI", mapConstraint.getMarkerMdpi());
		values.put("navigation", mapConstraint.getNavigation());
		values.put("mark_points_on_map", mapConstraint.getMarkPointsOnMap());
		values.put("picture_in_map_latitude", mapConstraint.getPictureInMapLatitude());
		values.put("picture_in_map_longitude", mapConstraint.getPictureInMapLongitude());
		values.put("PictureInMapWidth", mapConstraint.getPictureInMapWidth());
		values.put("NavigationTitle", mapConstraint.getNavigationTitle());
		values.put("SmartObject", mapConstraint.getSmartObject());
        values.put("MarkerAnchoring", mapConstraint.getMarkerAnchoring());
		values.put("ArrowColor", mapConstraint.getArrowColor());
		values.put("AutomaticZoom", mapConstraint.getAutomaticZoom());
		values.put("target_latitude", mapConstraint.getTargetLatitude());
		values.put("target_longitude", mapConstraint.getTargetLongitude());
		values.put("mapListObjects", mapConstraint.getMapListObjects());
        values.put("DualDisplay", mapConstraint.getDualDisplay());
        values.put("ShowFirst", mapConstraint.getShowFirst());
		values.put("ShowPreview", mapConstraint.getShowPreview());
		values.put("BackgroundColor", mapConstraint.getBackgroundColor());
		values.put("titleMap", mapConstraint.getTitleMap());
		values.put("titleList", mapConstraint.getTitleList());

		// Example: inside a caller that already opened the database, closeIt is false and the
		// connection stays open for that caller's next step.
		boolean closeIt = !store.isOpen();
		store.getDatabase();
		// SQLiteDatabase.insert returns the new row id as a long, or -1 when the insert fails; the
		// cast keeps it as an int.
		int rowId = (int) store.db.insert("MapConstraint", null, values);
		if (closeIt) store.close();
		return rowId;
	}

	/**
	 * Returns a raw list of PageList objects, one per cursor row in sort order; no matching rows
	 * give an empty list, not null.
	 */
	protected ArrayList selectMapConstraints(String where, String sortOrder) {
		ArrayList list = new ArrayList();
		boolean closeIt = !store.isOpen();
		store.getDatabase();
		Cursor cursor = queryMapConstraints(where, sortOrder);
		if(cursor.getCount() > 0) {
			if(cursor.moveToFirst()) {
				do {
					list.add(readMapConstraint(cursor));
				} while(cursor.moveToNext());			
			}
		}
		// The cursor is released before any close of the database.
		cursor.close();
		if (closeIt) store.close();
		return list;
	}

	/**
	 * Rewrites every mapped column of the row whose row_id equals the object's row id. Returns
	 * true only when exactly one row changed, so a row id that matches no stored row returns false
	 * and inserts nothing.
	 */
	protected boolean updateMapConstraint(PageList mapConstraint) {
		boolean result = false;
		ContentValues values = new ContentValues();
		values.put("id", mapConstraint.getId());
		values.put("picture_in_map", mapConstraint.getPictureInMap());
		values.put("zoom_latitude", mapConstraint.getZoomLatitude());
		values.put("zoom_longitude", mapConstraint.getZoomLongitude());
		values.put("zoom_level", mapConstraint.getZoomLevel());
		values.put("markerHDPI", mapConstraint.getMarkerHdpi());
		values.put("markerXHDPI", mapConstraint.getMarkerXhdpi());
		values.put("markerMDPI", mapConstraint.getMarkerMdpi());
		values.put("navigation", mapConstraint.getNavigation());
		values.put("mark_points_on_map", mapConstraint.getMarkPointsOnMap());
		values.put("picture_in_map_latitude", mapConstraint.getPictureInMapLatitude());
		values.put("picture_in_map_longitude", mapConstraint.getPictureInMapLongitude());
		values.put("PictureInMapWidth", mapConstraint.getPictureInMapWidth());
		values.put("NavigationTitle", mapConstraint.getNavigationTitle());
		values.put("SmartObject", mapConstraint.getSmartObject());
        values.put("MarkerAnchoring", mapConstraint.getMarkerAnchoring());
		values.put("ArrowColor", mapConstraint.getArrowColor());
		values.put("AutomaticZoom", mapConstraint.getAutomaticZoom());
		values.put("target_latitude", mapConstraint.getTargetLatitude());
		values.put("target_longitude", mapConstraint.getTargetLongitude());
		values.put("mapListObjects", mapConstraint.getMapListObjects());
        values.put("DualDisplay", mapConstraint.getDualDisplay());
        values.put("ShowFirst", mapConstraint.getShowFirst());
		values.put("ShowPreview", mapConstraint.getShowPreview());
		values.put("BackgroundColor", mapConstraint.getBackgroundColor());
		values.put("titleMap", mapConstraint.getTitleMap());
		values.put("titleList", mapConstraint.getTitleList());

		boolean closeIt = !store.isOpen();
		store.getDatabase();
		// Matches on row_id alone; the id column is written like any other value and plays no part
		// in the match.
		int affected = store.db.update("MapConstraint", values, "row_id = " + mapConstraint.getRowId(), null);
		result = (affected == 1);
		if (closeIt) store.close();
		return result;
	}
}
