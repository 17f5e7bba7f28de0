/*
 * Persists window records in the SmartWindow table through the shared Database helper. insert and
 * update write the same seven columns from a TagExtension, and queryAll runs query and maps each
 * row with readWindow. Each of these records whether the database was already open, opens it, and
 * closes it afterwards only if it had been closed, so a caller that holds it open keeps it open.
 * readExtras is the hook subclasses use for additional columns.
 */
package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.TagExtension;

public class SmartWindowDao {

    protected Database dbHelper = Database.instance;

    /**
     * Returns the new row id cast to int, or -1 when SQLiteDatabase.insert fails; the id is not
     * written back into window.
     */
    protected int insert(TagExtension window){
        // row_id is left out so SQLite assigns it.
        ContentValues cv = new ContentValues();
        cv.put("Name", window.getName());
        cv.put("TextAlignment", window.getTextAlignment());
        cv.put("TextColor", window.getTextColor());
        cv.put("BackgroundColor", window.getBackgroundColor());
        cv.put("ParentId", window.getParentId());
        cv.put("ParentType", window.getParentType());
        cv.put("UseButtonSettings", window.getUseButtonSettings());

        boolean isOpen = dbHelper.isOpen();
        dbHelper.getDatabase();
        int rowId = (int)dbHelper.db.insert("SmartWindow", null, cv);

        if (!isOpen)
            dbHelper.close();

        return rowId;
    }

    /**
     * Caller must already have the database open. where is a raw SQL clause used as-is; distinct
     * is true.
     */
    protected Cursor query(String where, String order){

        return dbHelper.db.query(true, "SmartWindow", new String[] {
                "row_id", "Name", "TextAlignment", "TextColor", "BackgroundColor", "ParentId",
                "ParentType", "UseButtonSettings"
        },
        where, null, null,null, order,null);
    }

    /**
     * Reads the cursor's current row; a column that is absent or NULL leaves the matching
     * TagExtension field at its default.
     */
    protected TagExtension readWindow(Cursor c){
        TagExtension result = new TagExtension();

        int row_id_column_index = c.getColumnIndex("row_id");
        if (row_id_column_index > -1 && !c.isNull(row_id_column_index))
            result.setRowId(c.getInt(row_id_column_index));

        int name_column_index = c.getColumnIndex("Name");
        if (name_column_index > -1 && !c.isNull(name_column_index))
            result.setName(c.getString(name_column_index));

        int alignment_column_index = c.getColumnIndex("TextAlignment");
        if (alignment_column_index > -1 && !c.isNull(alignment_column_index))
            result.setTextAlignment(c.getString(alignment_column_index));

        int text_column_index = c.getColumnIndex("TextColor");
        if (text_column_index > -1 && !c.isNull(text_column_index))
            result.setTextColor(c.getString(text_column_index));

        int background_column_index = c.getColumnIndex("BackgroundColor");
        if (background_column_index > -1 && !c.isNull(background_column_index))
            result.setBackgroundColor(c.getString(background_column_index));
        
        int parent_id_column_index = c.getColumnIndex("ParentId");
        if (parent_id_column_index > -1 && !c.isNull(parent_id_column_index))
            result.setParentId(c.getInt(parent_id_column_index));

        int parent_type_column_index = c.getColumnIndex("ParentType");
        if (parent_type_column_index > -1 && !c.isNull(parent_type_column_index))
            result.setParentType(c.getString(parent_type_column_index));

        int use_button_settings_column_index = c.getColumnIndex("UseButtonSettings");
        if (use_button_settings_column_index > -1 && !c.isNull(use_button_settings_column_index))
            result.setUseButtonSettings(c.getInt(use_button_settings_column_index));

        // Runs after the base columns are read, so overrides see a filled object.
        readExtras(c, result);
        return result;
    }
    
    protected void readExtras(Cursor c, TagExtension window) {

    }

    /**
     * A null whereDef returns every window row; no match gives an empty list.
     */
    protected ArrayList queryAll(String whereDef, String orderDef) {
        ArrayList windowsArray = new ArrayList();
        boolean isOpen = dbHelper.isOpen();
        dbHelper.getDatabase();

        Cursor c = query(whereDef, orderDef);
        if (c.getCount() > 0) {
            // Move to first row
            if (c.moveToFirst()){
                do {   
                    TagExtension window = readWindow(c);
                    windowsArray.add(window);
                } while (c.moveToNext());
            }
        }
        c.close();

        if (!isOpen)
            dbHelper.close();
        
        return windowsArray;
    }

    /**
     * Overwrites all seven columns of the row named by window.getRowId() and returns true only
     * when exactly one row changed; a row id that matches nothing gives false.
     */
    protected boolean update(TagExtension window){
        boolean retval = true;
        ContentValues cv = new ContentValues();
        cv.put("Name", window.getName());
        cv.put("TextAlignment", window.getTextAlignment());
        cv.put("TextColor", window.getTextColor());
        cv.put("BackgroundColor", window.getBackgroundColor());
        cv.put("ParentId", window.getParentId());
        cv.put("ParentType", window.getParentType());
        cv.put("UseButtonSettings", window.getUseButtonSettings());

        boolean isOpen = dbHelper.isOpen();
        dbHelper.getDatabase();
        // The row id is an int, so concatenating it into the where clause needs no escaping.
        int rowUpdated = dbHelper.db.update("SmartWindow", cv, "row_id = " + window.getRowId(), null);

        if (rowUpdated != 1)
            retval = false;

        if (!isOpen)
            dbHelper.close();
        
        return retval;
    }

}
