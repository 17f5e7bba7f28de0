/*
 * Keeps the smart_object rows of one project in step with a fresh list of ProjectEntry items and
 * writes the objects attached to each entry. syncProject first deletes stored entries whose id is
 * absent from the new list, then passes every new entry to upsertObject, which chooses update or
 * insert by looking the id up with findById. After the entry row is written, upsertObject hands
 * its beacons, point, button, window and map constraint to other DAOs. The finders build where
 * clauses from int arguments and read rows through the inherited findObjects.
 */
package sk.solvefen.smartzona.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;

import sk.solvefen.smartzona.model.BeaconDistanceFilter;
import sk.solvefen.smartzona.model.ProjectEntry;

public class ObjectDao2 extends ObjectTable {

    // * ********************************
    // * FINDERS
    // * ********************************

    public ArrayList findByProject(int projectId) {
        // Raw where clause built from the int; no ordering is given.
        return super.findObjects("project=" + projectId, null);
    }

    public ArrayList findByProjectCategory(int projectId, int categoryId) {
        return super.findObjects("project=" + projectId + " AND category=" + categoryId, null);
    }

    /**
     * Delegates to the base hook, so entries read here carry only the base columns.
     */
    @Override
    protected void readExtra(Cursor cursor, ProjectEntry o) {
        super.readExtra(cursor, o);
    }

    // * ********************************
    // * LINKING
    // * ********************************

    public void syncProject(ArrayList projectPoints, int projectId) {
        // delete stored objects that are missing from the new list
        ArrayList oldProjectPoints = findByProject(projectId);
        // Example: stored ids 1, 2, 3 and new ids 2, 4 delete 1 and 3 here; the second loop then
        // updates 2 and inserts 4. Matching is by getId, deletion by row id.
        for (ProjectEntry p : (ArrayList<ProjectEntry>) oldProjectPoints) {
            boolean updated = false;
            for (Iterator iter = projectPoints.iterator(); iter.hasNext();) {
                ProjectEntry newPoint = (ProjectEntry) iter.next();
                if (newPoint.getId() == p.getId()) {
                    updated = true;
                    break;
                }
            }
            if (!updated)
                deleteObject(p.getRowId());
        }

        // inserts|updates
        for (Iterator iter = projectPoints.iterator(); iter.hasNext();) {
            ProjectEntry p = (ProjectEntry) iter.next();
            // Runs after the deletions, so findById inside upsertObject sees only rows that are
            // kept.
            this.upsertObject(p);
        }
    }

    public void saveObject(ProjectEntry o) {
        // Matched by o's row id, so o must already carry it; unlike upsertObject it writes no
        // child objects and drops the update result.
        super.updateObject(o);
    }

    /**
     * Looks up the stored row by id and reuses its row id. download_status is reset to
     * STATUS_NOT_DOWNLOADED when last_modified differs, ignoring case, and kept otherwise. New
     * rows always start at STATUS_NOT_DOWNLOADED.
     */
    public int upsertObject(ProjectEntry o) {
        // The stored row is found by id, but the update below matches by row id, so the row id is
        // copied from the stored entry.
        ProjectEntry old = findById(o.getId());
        if (old != null) {
            // update
            o.setRowId(old.getRowId());
            // reset the download status when the object was modified
            if (!old.getLastModified().equalsIgnoreCase(o.getLastModified())) {
                o.setDownloadStatus(ProjectEntry.STATUS_NOT_DOWNLOADED);
            } else {
                // keep the previous download status
                o.setDownloadStatus(old.getDownloadStatus());
            }
            super.updateObject(o);
        } else {
            // insert
            o.setDownloadStatus(ProjectEntry.STATUS_NOT_DOWNLOADED);
            o.setRowId(super.insertObject(o));
        }

        // Each beacon takes the entry's project before the sync, so stored children carry the same
        // project as their parent.
        if (o.beacons != null) {
            for (BeaconDistanceFilter ch : o.beacons) {
                ch.setProject(o.getProject());
            }
            new ObjectDao().syncObjects(o.beacons, o.getProject(), o.getId());
        } else {
            // we want to clean all old children
            ArrayList empty = new ArrayList();
            new ObjectDao().syncObjects(empty, o.getProject(), o.getId());
        }

        if (o.point != null)
            (new SmartPointSync()).save(o.point);

        if (o.button != null)
            new ParentButtonDao().saveForParent(o.button, o.getId(), "O");

        if (o.window != null)
            new ParentWindowDao().saveForParent(o.window, o.getId(), "O");

        if (o.mapConstraint != null) {
            SmartObjectDao dao = new SmartObjectDao();
            // The constraint is tied to the entry by its id, not by its row id.
            o.mapConstraint.setObjectId(o.getId());
            dao.save(o.mapConstraint);
        }

        // For an insert this is the value insertObject returned.
        return o.getRowId();
    }

    // * ********************************
    // * UTILS
    // * ********************************

    public ProjectEntry findByRegion(int regionId) {
        ArrayList found = super.findObjects("region=" + regionId, null);
        // Zero or several matches both give null; two entries in region 7 return null.
        if (found.size() == 1) {
            return (ProjectEntry) found.get(0);
        }
        return null;
    }

    public ProjectEntry findById(int id) {
        ArrayList found = super.findObjects("id=" + id, null);
        // With several matches the first row the query returns wins.
        if (found.size() > 0) {
            return (ProjectEntry) found.get(0);
        }
        return null;
    }

}
