/*
 * Reads and deletes rows of the SmartPoint table through the shared Database.instance helper.
 * queryAll opens the database if needed, runs query, and turns each cursor row into a
 * LocationExtension via readPoint. It closes the database again only when it was closed on entry,
 * so these calls can run inside a caller that keeps it open. Subclasses add columns through the
 * readExtras hook.
 */
package sk.solvefen.smartzona.data;

import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.LocationExtension;

public class SmartPointDao {
    /**
     * Every instance shares the same Database singleton, so opening or closing it here affects all
     * other users.
     */
    protected Database dbHelper = Database.instance;

    /**
     * Caller must already have the database open. where is a raw SQL clause passed as-is;
     * distinct is true.
     */
    protected Cursor query(String where, String order){
        return dbHelper.db.query(true, "SmartPoint", new String[] {
                "row_id", "name", "id", "project", "x", "y", "parent_point_id"
                },
                where, null, null,null, order,null);
    }

    /**
     * Reads the cursor's current row without moving it; each field is copied only when its column
     * exists and is not NULL, so missing columns leave the LocationExtension defaults.
     */
    protected LocationExtension readPoint(Cursor c){
        LocationExtension point = new LocationExtension();

        int row_id_column_index = c.getColumnIndex("row_id");
        if (row_id_column_index > -1 && !c.isNull(row_id_column_index))
            point.setRowId(c.getInt(row_id_column_index));

        int name_column_index = c.getColumnIndex("name");
        if (name_column_index > -1 && !c.isNull(name_column_index))
            point.setName(c.getString(name_column_index));

        int id_column_index = c.getColumnIndex("id");
        if (id_column_index > -1 && !c.isNull(id_column_index))
            point.setId(c.getInt(id_column_index));

        int project_column_index = c.getColumnIndex("project");
        if (project_column_index > -1 && !c.isNull(project_column_index))
            point.setProject(c.getInt(project_column_index));

        int x_column_index = c.getColumnIndex("x");
        if (x_column_index > -1 && !c.isNull(x_column_index))
            point.setX(c.getDouble(x_column_index));

        int y_column_index = c.getColumnIndex("y");
        if (y_column_index > -1 && !c.isNull(y_column_index))
            point.setY(c.getDouble(y_column_index));

        int parent_point_column_index = c.getColumnIndex("parent_point_id");
        if (parent_point_column_index > -1 && !c.isNull(parent_point_column_index))
            point.setParentPointId(c.getInt(parent_point_column_index));
        
        // Called after the base fields are filled, so an override can rely on them.
        readExtras(c, point);
        return point;
    }

    protected void readExtras(Cursor c, LocationExtension point) {

    }
    
    /**
     * Returns true only when exactly one row was removed; an unknown row id deletes nothing and
     * gives false.
     */
    protected boolean deletePoint(int rowId) {
        boolean retval = true;
        // Recording the open state before getDatabase lets the method close only what it opened
        // itself.
        boolean isOpen = dbHelper.isOpen();
        dbHelper.getDatabase();
        int rowDestroyed = dbHelper.db.delete("SmartPoint", "row_id = " + rowId, null);

        if (rowDestroyed != 1) {
            retval = false;
        }

        if (!isOpen)
            dbHelper.close();
        return retval;
    }

    /**
     * whereDef and orderDef go unchanged into query, so a null where returns every row; an empty
     * table gives an empty list, not null.
     */
    protected ArrayList queryAll(String whereDef, String orderDef) {
        ArrayList pointsArray = new ArrayList();
        boolean isOpen = dbHelper.isOpen();
        dbHelper.getDatabase();

        Cursor c = query(whereDef, orderDef);
        if (c.getCount() > 0) {
            // Move to first row
            if (c.moveToFirst()){
                do {   
                    LocationExtension point = readPoint(c);

                    pointsArray.add(point);

                } while (c.moveToNext());
            }
        }
        // The cursor is closed before the database may be closed, since it reads from that
        // connection.
        c.close();

        if (!isOpen)
            dbHelper.close();
        
        return pointsArray;
    }
}
