/*
 * Maps SectionRecord objects to and from rows of the MapObject table through the shared Database
 * instance. readMapObject fills a record from the current cursor row and then calls the
 * onReadMapObject hook. Insert, select, update and delete each call getDatabase before touching
 * store.db, and they close the database afterwards only if it was closed on entry. Rows are
 * addressed by row_id, and each row carries a map_constraint_id.
 */
package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.SectionRecord;

public class MapObjectBaseDao {

    protected Database store;

    public MapObjectBaseDao() {
        store = Database.instance;
    }

    /**
     * Runs a DISTINCT query over the nine listed columns with raw where and order clauses from the
     * caller. It needs store.db already open, which selectMapObjects ensures.
     */
    protected Cursor queryMapObjects(String where, String sortOrder) {
        return store.db.query(true,
                "MapObject",
                new String[]{
                        "row_id",
                        "smart_object",
                        "id",
                        "marker_HDPI",
                        "marker_XHDPI",
                        "marker_MDPI",
                        "show_info",
                        "show_name",
                        "map_constraint_id"
                },
                where,
                null,
                null,
                null,
                sortOrder,
                null);
    }

    /**
     * Sets a field only when its column exists and is not NULL, and leaves the SectionRecord
     * defaults otherwise; show_info and show_name are read as ints.
     */
    protected SectionRecord readMapObject(Cursor cursor) {
        SectionRecord mo = new SectionRecord();
        int idx = cursor.getColumnIndex("row_id");
        if (idx > -1 && !cursor.isNull(idx))
            mo.setRowId(cursor.getInt(idx));
        idx = cursor.getColumnIndex("smart_object");
        if (idx > -1 && !cursor.isNull(idx))
            mo.setSmartObject(cursor.getInt(idx));
        idx = cursor.getColumnIndex("id");
        if (idx > -1 && !cursor.isNull(idx))
            mo.setId(cursor.getInt(idx));
        idx = cursor.getColumnIndex("marker_HDPI");
        if (idx > -1 && !cursor.isNull(idx))
            mo.setMarkerHdpi(cursor.getString(idx));
        idx = cursor.getColumnIndex("marker_XHDPI");
        if (idx > -1 && !cursor.isNull(idx))
            mo.setMarkerXhdpi(cursor.getString(idx));
        idx = cursor.getColumnIndex("marker_MDPI");
        if (idx > -1 && !cursor.isNull(idx))
            mo.setMarkerMdpi(cursor.getString(idx));
        idx = cursor.getColumnIndex("show_info");
        if (idx > -1 && !cursor.isNull(idx))
            mo.setShowInfo(cursor.getInt(idx));
        idx = cursor.getColumnIndex("show_name");
        if (idx > -1 && !cursor.isNull(idx))
            mo.setShowName(cursor.getInt(idx));
        idx = cursor.getColumnIndex("map_constraint_id");
        if (idx > -1 && !cursor.isNull(idx))
            mo.setMapConstraintId(cursor.getInt(idx));

        // The hook runs last, so subclasses see every base field already set.
        onReadMapObject(cursor, mo);
        return mo;
    }

    // Hook for subclasses to read additional columns.
    protected void onReadMapObject(Cursor cursor, SectionRecord m) {
    }

    /**
     * Leaves out row_id so the table assigns it. Returns the new row id as an int, or -1 if the
     * insert fails.
     */
    protected int insertMapObject(SectionRecord mapObject) {
        ContentValues values = new ContentValues();
        values.put("smart_object", mapObject.getSmartObject());
        values.put("id", mapObject.getId());
        values.put("marker_HDPI", mapObject.getMarkerHdpi());
        values.put("marker_XHDPI", mapObject.getMarkerXhdpi());
        values.put("marker_MDPI", mapObject.getMarkerMdpi());
        values.put("show_info", mapObject.getShowInfo());
        values.put("show_name", mapObject.getShowName());
        values.put("map_constraint_id", mapObject.getMapConstraintId());

        // The database is closed again only when this call found it closed.
        boolean closeIt = !store.isOpen();
        store.getDatabase();
        int rowId = (int) store.db.insert("MapObject", null, values);
        if (closeIt) store.close();
        return rowId;
    }

    /**
     * Builds one SectionRecord per row through readMapObject; no rows give an empty list.
     */
    protected ArrayList selectMapObjects(String where, String sortOrder) {
        ArrayList<SectionRecord> list = new ArrayList<SectionRecord>();
        boolean closeIt = !store.isOpen();
        store.getDatabase();
        Cursor cursor = queryMapObjects(where, sortOrder);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    list.add(readMapObject(cursor));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        if (closeIt) store.close();
        return list;
    }

    /**
     * Deletes by row_id and returns true only when exactly one row was removed, so an unknown row
     * id returns false.
     */
    protected boolean deleteMapObject(int rowId) {
        boolean result = false;
        boolean closeIt = !store.isOpen();
        store.getDatabase();
        int affected = store.db.delete("MapObject", "row_id = " + rowId, null);
        result = (affected == 1);
        if (closeIt) store.close();
        return result;
    }

    /**
     * Writes all mapped columns to the row matched by row_id. Returns true only when exactly one
     * row changed, so a row id that matches no stored row returns false and inserts nothing.
     */
    protected boolean updateMapObject(SectionRecord mapObject) {
        boolean result = false;
        ContentValues values = new ContentValues();
        values.put("smart_object", mapObject.getSmartObject());
        values.put("id", mapObject.getId());
        values.put("marker_HDPI", mapObject.getMarkerHdpi());
        values.put("marker_XHDPI", mapObject.getMarkerXhdpi());
        values.put("marker_MDPI", mapObject.getMarkerMdpi());
        values.put("show_info", mapObject.getShowInfo());
        values.put("show_name", mapObject.getShowName());
        values.put("map_constraint_id", mapObject.getMapConstraintId());

        boolean closeIt = !store.isOpen();
        store.getDatabase();
        int affected = store.db.update("MapObject", values, "row_id = " + mapObject.getRowId(), null);
        result = (affected == 1);
        if (closeIt) store.close();
        return result;
    }
}
