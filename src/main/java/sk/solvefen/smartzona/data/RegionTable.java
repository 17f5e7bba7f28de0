/*
 * Maps ItemRecord regions to and from the "region" table of the shared Database. insertRegion,
 * selectRegions, updateRegion and deleteRegion each note whether the connection was open, call
 * getDatabase() before using db, and close the connection again only if it was closed on entry;
 * calls made inside an open session therefore leave it open. readRegion copies columns by name and
 * then calls onRegionRead, a hook that subclasses can override to read more from the same cursor.
 */
package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.ItemRecord;

public class RegionTable {

    protected Database database;

    public RegionTable() {
        // Captured once from Database.instance when the table object is created.
        database = Database.instance;
    }

    /**
     * Writes every field except row_id, which the table assigns. Column names must match the
     * spellings in queryRegions, mixed case included. Returns the new row id from
     * SQLiteDatabase.insert, cast to int, or -1 if the insert failed.
     */
    protected int insertRegion(ItemRecord item){
        int result = 0;

        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("name", item.getName());
        values.put("number", item.getNumber());
        values.put("project", item.getProject());
        values.put("messageInOffline", item.getMessageInOffline());
        values.put("MessageInOnline", item.getMessageInOnline());
        values.put("MessageInTimeLimit", item.getMessageInTimeLimit());
        values.put("MessageOutOffline", item.getMessageOutOffline());
        values.put("MessageOutTimeLimit", item.getMessageOutTimeLimit());
        values.put("MessageOutOnline", item.getMessageOutOnline());
        values.put("uuid", item.getUuid());
        values.put("minor", item.getMinor());
        values.put("major", item.getMajor());
        values.put("MainRegion", item.getMainRegion());
        values.put("MessageOut", item.getMessageOut());
        values.put("MessageIn", item.getMessageIn());


        boolean wasOpen = database.isOpen();
        database.getDatabase();
        result = (int) database.db.insert("region", null, values);
        if(!wasOpen)
            database.close();

        return result;
    }

    /**
     * Does not open the database itself, so callers must call getDatabase() first, as
     * selectRegions does. filter and order are raw SQL where and order-by text with no bound
     * arguments; null means all rows or the default order.
     */
    protected Cursor queryRegions(String filter, String order){
        String[] columns = {
                "row_id",
                "id",
                "name",
                "number",
                "project",
                "messageInOffline",
                "MessageInOnline",
                "MessageInTimeLimit",
                "MessageOutOffline",
                "MessageOutTimeLimit",
                "MessageOutOnline",
                "uuid",
                "minor",
                "major",
                "MainRegion",
                "MessageOut",
                "MessageIn"
        };
        return database.db.query(true, "region", columns, filter, null, null, null, order, null);
    }

    /**
     * Reads the cursor's current row. A column missing from the cursor, where getColumnIndex
     * returns -1, is skipped, and that field keeps the value ItemRecord gave it.
     */
    protected ItemRecord readRegion(Cursor cursor){

        ItemRecord region = new ItemRecord();

        int index = 0;

        index = cursor.getColumnIndex("row_id");
        if (index > -1) {
            region.setRowId(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("id");
        if (index > -1) {
            region.setId(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("name");
        if (index > -1) {
            region.setName(cursor.getString(index));
        }
        index = cursor.getColumnIndex("number");
        if (index > -1) {
            region.setNumber(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("project");
        if (index > -1) {
            region.setProject(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("messageInOffline");
        if (index > -1) {
            region.setMessageInOffline(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("MessageInOnline");
        if (index > -1) {
            region.setMessageInOnline(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("MessageInTimeLimit");
        if (index > -1) {
            region.setMessageInTimeLimit(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("MessageOutOffline");
        if (index > -1) {
            region.setMessageOutOffline(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("MessageOutTimeLimit");
        if (index > -1) {
            region.setMessageOutTimeLimit(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("MessageOutOnline");
        if (index > -1) {
            region.setMessageOutOnline(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("uuid");
        if (index > -1) {
            region.setUuid(cursor.getString(index));
        }
        index = cursor.getColumnIndex("minor");
        if (index > -1) {
            region.setMinor(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("major");
        if (index > -1) {
            region.setMajor(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("MainRegion");
        if (index > -1) {
            region.setMainRegion(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("MessageOut");
        if (index > -1) {
            region.setMessageOut(cursor.getString(index));
        }
        index = cursor.getColumnIndex("MessageIn");
        if (index > -1) {
            region.setMessageIn(cursor.getString(index));
        }


        // Runs after the standard columns are copied, so an override sees a filled record and can
        // add or overwrite fields.
        onRegionRead(cursor, region);

        return region;

    }


    /**
     * Does nothing by default. RegionDao overrides it.
     */
    protected void onRegionRead(Cursor cursor, ItemRecord item) {

    }

    /**
     * Returns a raw list of ItemRecord in cursor order, or an empty list if no row matches.
     */
    protected ArrayList selectRegions(String filter, String order){
        ArrayList list = new ArrayList();

        boolean wasOpen = database.isOpen();
        database.getDatabase();

        Cursor cursor = queryRegions(filter, order);


        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {

                    list.add(readRegion(cursor));

                } while (cursor.moveToNext());
            }
        }
        // The cursor is closed before the connection may be closed below.
        cursor.close();
        if(!wasOpen)
            database.close();

        return list;
    }


    /**
     * Deletes by row_id, not by region id. Returns true only when exactly one row was removed, so
     * an unknown rowId gives false.
     */
    protected boolean deleteRegion(int rowId) {
        boolean result = true;

        boolean wasOpen = database.isOpen();
        database.getDatabase();
        int delResult = database.db.delete("region", "row_id = " + rowId, null);
        result = (delResult == 1)?true:false;
        if(!wasOpen)
            database.close();

        return result;
    }

    /**
     * Overwrites all region columns, id and project included, with the item's values. Column
     * spellings match insertRegion.
     */
    protected boolean updateRegion(ItemRecord item) {
        boolean result = true;
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("name", item.getName());
        values.put("number", item.getNumber());
        values.put("project", item.getProject());
        values.put("messageInOffline", item.getMessageInOffline());
        values.put("MessageInOnline", item.getMessageInOnline());
        values.put("MessageInTimeLimit", item.getMessageInTimeLimit());
        values.put("MessageOutOffline", item.getMessageOutOffline());
        values.put("MessageOutTimeLimit", item.getMessageOutTimeLimit());
        values.put("MessageOutOnline", item.getMessageOutOnline());
        values.put("uuid", item.getUuid());
        values.put("minor", item.getMinor());
        values.put("major", item.getMajor());
        values.put("MainRegion", item.getMainRegion());
        values.put("MessageOut", item.getMessageOut());
        values.put("MessageIn", item.getMessageIn());

        boolean wasOpen = database.isOpen();
        database.getDatabase();
        // Rows are matched by row_id, so item must carry the stored row's id, which
        // syncRegionsToProject sets before calling. The result is true only if exactly one row
        // changed.
        int updResult = database.db.update("region", values, "row_id = " + item.getRowId(), null);
        result = (updResult == 1)?true:false;
        if(!wasOpen)
            database.close();

        return result;
    }

}
