/*
 * Treats each parent, identified by id and type, as owning one button. Saving updates the row
 * found for that pair or inserts a new one.
 */
package sk.solvefen.smartzona.data;

import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.RouteRecord;

public class ParentButtonDao extends ButtonTable {
    public RouteRecord findByParent(int parentId, String parentType) {
        // parentType is escaped as an SQL string literal; a null type becomes the text "null"
        // through String.valueOf.
        ArrayList results = super.selectButtons("ParentId=" + parentId + " AND ParentType=" + DatabaseUtils.sqlEscapeString(String.valueOf(parentType)), null);
        return results.size() > 0 ? (RouteRecord) results.get(0) : null;
    }

    @Override
    protected void applyCursorExtras(Cursor cursor, RouteRecord record) {
        super.applyCursorExtras(cursor, record);
    }

    public void saveForParent(RouteRecord record, int parentId, String parentType) {
        RouteRecord existing = findByParent(parentId, parentType);
        // The parent fields are set on the caller's record before it is written.
        record.setParentId(parentId);
        record.setParentType(parentType);
        if (existing != null) {
            record.setRowId(existing.getRowId());
            updateButton(record);
        } else {
            insertButton(record);
        }
    }
}
