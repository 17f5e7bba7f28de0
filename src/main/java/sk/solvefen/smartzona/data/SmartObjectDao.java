/*
 * Loads and saves map settings (PageList rows in MapConstraint) together with their section
 * records through MapObjectDao. Lookups use the inherited selectMapConstraints with an id or
 * SmartObject condition and keep only the first match. save inserts or updates the constraint,
 * then deletes stored objects missing from the new list and saves the rest.
 */
package sk.solvefen.smartzona.data;

import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.PageList;
import sk.solvefen.smartzona.model.SectionRecord;

public class SmartObjectDao extends MapConstraintBaseDao {
    public PageList findBySmartObject(int smartObjectId){
        // Only the first constraint for the smart object is used, and its items are loaded by the
        // constraint's id.
        ArrayList<PageList> maps = super.selectMapConstraints("SmartObject="+smartObjectId, null);
        PageList lst = maps.size() > 0 ? maps.get(0) : null;
        if(lst != null){
            MapObjectDao objectDao = new MapObjectDao();
            lst.items = objectDao.findByConstraintId(lst.getId());
        }
        return lst;
    }

    @Override
    protected void onReadMapConstraint(Cursor c, PageList pageList) {
        super.onReadMapConstraint(c, pageList);

    }

    public void save(PageList data){
        // A match on the id field reuses the stored row_id, so the update replaces that row
        // instead of adding a duplicate.
        PageList dbMap = findById(data.getId());
        MapObjectDao objectDao = new MapObjectDao();

        if(dbMap != null ){
            data.setRowId(dbMap.getRowId());
            updateMapConstraint(data);
        }else{
            insertMapConstraint(data);
        }

        // Null items leave the stored objects untouched, while an empty list deletes them all.
        if(data.items != null){
            //delete removed items
            ArrayList<SectionRecord> dbObjects = objectDao.findByConstraintId(data.getId());
            for(SectionRecord obj : dbObjects){
                boolean found = false;
                for(SectionRecord src : data.items){
                    // Records are matched by id, so a record whose id changes is deleted and saved
                    // again as new.
                    if(src.getId() == obj.getId()){
                        found = true;
                        break;
                    }
                }

                if(!found){
                    objectDao.deleteMapObject(obj.getRowId());
                }
            }

            //save new items (or update)
            for(SectionRecord item : data.items){
                // Each item is linked to this constraint's id before saveAll, so
                // findByConstraintId returns it later.
                item.setMapConstraintId(data.getId());
            }
            objectDao.saveAll(data.items);
        }
    }

    public PageList findById(int mapId) {
        ArrayList<PageList> maps = super.selectMapConstraints("id=" + mapId, null);
        return maps.size() > 0 ? maps.get(0) : null;
    }
}
