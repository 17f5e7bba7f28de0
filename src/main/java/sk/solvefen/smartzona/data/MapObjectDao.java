/*
 * Looks up MapObject rows by map constraint id and saves records keyed on the pair of object id
 * and map constraint id. save looks the pair up, then updates the found row or inserts a new one;
 * saveAll calls save for each element in list order.
 */
package sk.solvefen.smartzona.data;

import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.SectionRecord;

public class MapObjectDao extends MapObjectBaseDao {

    public ArrayList findByConstraintId(int mapConstraintId) {
        return super.selectMapObjects("map_constraint_id=" + mapConstraintId, null);
    }

    /**
     * Returns the first row with both ids, or null when none matches.
     */
    public SectionRecord findByIdAndConstraintId(int id, int mapConstraintId) {
        ArrayList list = super.selectMapObjects("id=" + id + " AND map_constraint_id=" + mapConstraintId, null);
        return list.size() > 0 ? (SectionRecord) list.get(0) : null;
    }

    @Override
    protected void onReadMapObject(Cursor cursor, SectionRecord m) {
        super.onReadMapObject(cursor, m);
    }

    /**
     * Each element must be a SectionRecord; any other type throws ClassCastException at that
     * element, after the earlier ones are saved.
     */
    public void saveAll(ArrayList list) {
        for (Object o : list) {
            save((SectionRecord) o);
        }
    }

    // Updates the stored row when one exists, otherwise inserts a new one.
    public void save(SectionRecord mapObject) {
        SectionRecord e = findByIdAndConstraintId(mapObject.getId(), mapObject.getMapConstraintId());
        if (e != null) {
            // Records built by MapObjectJsonParser get no row id from the JSON, so the stored row
            // id is copied here for the update's row_id match to hit that row.
            mapObject.setRowId(e.getRowId());
            mapObject.setMapConstraintId(e.getMapConstraintId());
            updateMapObject(mapObject);
        } else {
            insertMapObject(mapObject);
        }
    }

}
