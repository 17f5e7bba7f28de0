/*
 * Keeps at most one stored window per parent, where a parent is identified by an int id plus a
 * type string, on top of the SmartWindow table access inherited from SmartWindowDao. findByParent
 * looks up the first matching row. saveForParent uses that lookup to decide between rewriting the
 * existing row and inserting a new one.
 */
package sk.solvefen.smartzona.data;

import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.TagExtension;

public class ParentWindowDao extends SmartWindowDao {

    public TagExtension findByParent(int parentId, String parentType){
        // The type is escaped and quoted with DatabaseUtils.sqlEscapeString, while the int id is
        // concatenated directly; a null type becomes the text "null" through String.valueOf.
        String where = "ParentId=" + parentId + " AND ParentType=" + DatabaseUtils.sqlEscapeString(String.valueOf(parentType));
        ArrayList ret = super.queryAll(where, null);
        if (ret.size() > 0){
            return (TagExtension)ret.get(0);
        }

        return null;

    }

    @Override
    protected void readExtras(Cursor c, TagExtension window) {
        super.readExtras(c, window);
    }

    public void saveForParent(TagExtension window, int parentId, String parentType){
        TagExtension existingWindow = findByParent(parentId, parentType);

        window.setParentId(parentId);
        window.setParentType(parentType);

        if (existingWindow != null){
            // Copying the existing row id makes update target that row, so repeated saves for the
            // same parent overwrite one record instead of adding more.
            window.setRowId(existingWindow.getRowId());           
            update(window);
        }
        else {
            insert(window);
        }
    }
}
