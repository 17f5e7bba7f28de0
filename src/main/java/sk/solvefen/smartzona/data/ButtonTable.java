/*
 * Stores RouteRecord rows in the SmartButton table of the shared Database instance. Records are
 * written as ContentValues with one column per field and read back through a cursor. Each write
 * and the list query open the database if needed and close it again only when it was closed on
 * entry, so calls can run inside an already open session. Subclasses filter through selectButtons
 * and may read extra columns by overriding applyCursorExtras.
 */
package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.RouteRecord;

public class ButtonTable {
    /**
     * Taken from Database.instance when the table object is created, so it is the instance that
     * exists at that moment.
     */
    protected Database database = Database.instance;

    /**
     * row_id is not among the values, so the database assigns it; the insert result is narrowed to
     * int.
     */
    protected int insertButton(RouteRecord record) {
        ContentValues values = new ContentValues();
        values.put("name", record.getName());
        values.put("textAlignment", record.getTextAlignment());
        values.put("textColor", record.getTextColor());
        values.put("backgroundColor", record.getBackgroundColor());
        values.put("ParentId", record.getParentId());
        values.put("ParentType", record.getParentType());
        values.put("use_button_settings", record.getUseButtonSettings());
        values.put("text", record.getText());
        values.put("type", record.getType());
        values.put("size_v", record.getSizeV());
        values.put("content", record.getContent());
        values.put("ContentBackground", record.getContentBackground());
        // initialState records whether the database was open before getDatabase(), so only a
        // connection that this call opened is closed.
        boolean initialState = database.isOpen();
        database.getDatabase();
        int rowId = (int) database.db.insert("SmartButton", null, values);
        if (!initialState) database.close();
        return rowId;
    }

    /**
     * Distinct query over all thirteen columns. where is raw SQL with no bound arguments, and the
     * caller must have opened the database first.
     */
    protected Cursor queryButtons(String where, String orderBy) {
        return database.db.query(true, "SmartButton", new String[]{"row_id", "name", "textAlignment", "textColor", "backgroundColor", "ParentId", "ParentType", "use_button_settings", "text", "type", "size_v", "content", "ContentBackground"}, where, null, null, null, orderBy, null);
    }

    /**
     * Each column is copied only when the cursor has it, since getColumnIndex gives -1 otherwise.
     * A narrower projection leaves those fields at the RouteRecord defaults. The hook runs last,
     * so overrides see the filled record.
     */
    protected RouteRecord readButton(Cursor cursor) {
        RouteRecord record = new RouteRecord();
        int columnIndex = cursor.getColumnIndex("row_id");
        if (columnIndex > -1) record.setRowId(cursor.getInt(columnIndex));
        columnIndex = cursor.getColumnIndex("name");
        if (columnIndex > -1) record.setName(cursor.getString(columnIndex));
        columnIndex = cursor.getColumnIndex("textAlignment");
        if (columnIndex > -1) record.setTextAlignment(cursor.getString(columnIndex));
        columnIndex = cursor.getColumnIndex("textColor");
        if (columnIndex > -1) record.setTextColor(cursor.getString(columnIndex));
        columnIndex = cursor.getColumnIndex("backgroundColor");
        if (columnIndex > -1) record.setBackgroundColor(cursor.getString(columnIndex));
        columnIndex = cursor.getColumnIndex("ParentId");
        if (columnIndex > -1) record.setParentId(cursor.getInt(columnIndex));
        columnIndex = cursor.getColumnIndex("ParentType");
        if (columnIndex > -1) record.setParentType(cursor.getString(columnIndex));
        columnIndex = cursor.getColumnIndex("use_button_settings");
        if (columnIndex > -1) record.setUseButtonSettings(cursor.getString(columnIndex));
        columnIndex = cursor.getColumnIndex("text");
        if (columnIndex > -1) record.setText(cursor.getString(columnIndex));
        columnIndex = cursor.getColumnIndex("type");
        if (columnIndex > -1) record.setType(cursor.getString(columnIndex));
        columnIndex = cursor.getColumnIndex("size_v");
        if (columnIndex > -1) record.setSizeV(cursor.getString(columnIndex));
        columnIndex = cursor.getColumnIndex("content");
        if (columnIndex > -1) record.setContent(cursor.getString(columnIndex));
        columnIndex = cursor.getColumnIndex("ContentBackground");
        if (columnIndex > -1) record.setContentBackground(cursor.getString(columnIndex));
        applyCursorExtras(cursor, record);
        return record;
    }

    /**
     * Empty hook for subclasses to read further columns from the same cursor row.
     */
    protected void applyCursorExtras(Cursor cursor, RouteRecord record) {
    }

    protected ArrayList selectButtons(String where, String orderBy) {
        ArrayList results = new ArrayList();
        boolean initialState = database.isOpen();
        database.getDatabase();
        Cursor cursor = queryButtons(where, orderBy);
        // With no matching rows the list comes back empty, not null; the cursor is closed before
        // the database is.
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                RouteRecord record = readButton(cursor);
                results.add(record);
            } while (cursor.moveToNext());
        }
        cursor.close();
        if (!initialState) database.close();
        return results;
    }

    /**
     * Writes every field except row_id to the row whose row_id matches the record. It reports true
     * only when exactly one row changed, so a missing row gives false.
     */
    protected boolean updateButton(RouteRecord record) {
        boolean success = true;
        ContentValues values = new ContentValues();
        values.put("name", record.getName());
        values.put("textAlignment", record.getTextAlignment());
        values.put("textColor", record.getTextColor());
        values.put("backgroundColor", record.getBackgroundColor());
        values.put("ParentId", record.getParentId());
        values.put("ParentType", record.getParentType());
        values.put("use_button_settings", record.getUseButtonSettings());
        values.put("text", record.getText());
        values.put("type", record.getType());
        values.put("size_v", record.getSizeV());
        values.put("content", record.getContent());
        values.put("ContentBackground", record.getContentBackground());
        boolean initialState = database.isOpen();
        database.getDatabase();
        int affected = database.db.update("SmartButton", values, "row_id = " + String.valueOf(record.getRowId()), null);
        if (affected != 1) success = false;
        if (!initialState) database.close();
        return success;
    }
}
