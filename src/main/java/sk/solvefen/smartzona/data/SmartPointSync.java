/*
 * Reconciles the stored points of one project with a freshly received list. Rows whose id no
 * longer appears in the list are deleted first, then each received point is passed to save. The
 * comparison uses the point id, not the local row id.
 */
package sk.solvefen.smartzona.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;

import sk.solvefen.smartzona.model.LocationExtension;

public class SmartPointSync extends SmartPointDao {

    /**
     * Matching is by id with a nested scan: stored ids {1,2,3} against received {2,3,4} deletes
     * only the row with id 1.
     */
    public void syncProject(ArrayList points, int projectId){
        String where = "project=" + projectId;
        ArrayList dbList = queryAll(where, null);

        for (Iterator it = dbList.iterator(); it.hasNext();) {
            LocationExtension addedPoint = (LocationExtension) it.next();

            //delete from db
            boolean find = false;
            for (Iterator newIt = points.iterator(); newIt.hasNext();) {
                LocationExtension newPoi = (LocationExtension)newIt.next();

                if (newPoi.getId() == addedPoint.getId()){
                    find = true;
                    break;
                }
            }

            if (find == false){
                // Deletion goes by row id, so each stored row with a missing id is removed
                // separately.
                deletePoint(addedPoint.getRowId());
            }
        }

        for (Iterator it = points.iterator(); it.hasNext();) {
            LocationExtension newPoi = (LocationExtension) it.next();
            save(newPoi);
        }
    }

    public void save(LocationExtension newPoi) {

    }

    @Override
    protected void readExtras(Cursor c, LocationExtension point) {
        super.readExtras(c, point);
    }
}
