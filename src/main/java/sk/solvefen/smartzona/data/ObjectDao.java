/*
 * Keeps the stored beacon rows of one smart object in step with a downloaded list and works out
 * which projects' beacons are active. syncObjects matches incoming and stored rows by id and
 * deletes, inserts and updates them through the BeaconDao methods. buildProjectFilter and
 * collectProjects gather project sets from ProjectRepository and AppSettings. getActiveObjects
 * uses the filter as an SQL IN list. When a saved startup project differs from the current one, it
 * keeps only beacons from the startup project's subtree.
 */
package sk.solvefen.smartzona.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.model.BeaconDistanceFilter;
import sk.solvefen.smartzona.model.Catalog;

public class ObjectDao extends BeaconDao {
    /**
     * Both loaders build the where clause by concatenating int ids, so no quoting is involved.
     */
    private ArrayList loadObjects(int projectId, int smartObjectId) {
        return super.selectBeacons("project=" + projectId + " AND smart_object_id=" + smartObjectId, null);
    }

    private BeaconDistanceFilter loadObject(int id, int projectId, int smartObjectId) {
        ArrayList results = super.selectBeacons("id=" + id + " AND project=" + projectId + " AND smart_object_id=" + smartObjectId, null);
        // Returns the first match or null; with no orderBy the order is whatever selectBeacons
        // returns.
        return results.size() > 0 ? (BeaconDistanceFilter) results.get(0) : null;
    }

    /**
     * Returns the number of rows deleted plus inserted; updates are not counted. Example: stored
     * ids {1,2} and incoming {2,3} delete 1, update 2 and insert 3, returning 2. Incoming records
     * are changed in place, getting the project and smart object ids first so inserts carry them.
     */
    public int syncObjects(ArrayList newObjects, int projectId, int smartObjectId) {
        Iterator iterator = newObjects.iterator();
        while (iterator.hasNext()) {
            BeaconDistanceFilter record = (BeaconDistanceFilter) iterator.next();
            record.setProjectId(projectId);
            record.setSmartObjectId(smartObjectId);
        }
        int changeCount = 0;
        // remove stored objects that are missing from the incoming list
        Iterator oldObjects = loadObjects(projectId, smartObjectId).iterator();
        while (oldObjects.hasNext()) {
            BeaconDistanceFilter existing = (BeaconDistanceFilter) oldObjects.next();
            boolean found = false;
            // Linear search over the incoming list for each stored row, so the cost grows with the
            // product of the two sizes.
            Iterator incoming = newObjects.iterator();
            while (true) {
                if (incoming.hasNext()) {
                    if (((BeaconDistanceFilter) incoming.next()).getId() == existing.getId()) {
                        found = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (!found) {
                changeCount++;
                // Deletion is by row id, the table's own key, not by the object id used for
                // matching.
                deleteBeacon(existing.getRowId());
            }
        }
        // insert new objects, update the ones already stored
        Iterator incoming = newObjects.iterator();
        while (incoming.hasNext()) {
            BeaconDistanceFilter incomingObj = (BeaconDistanceFilter) incoming.next();
            // Each incoming record is looked up again after the deletions. An id repeated in the
            // incoming list is therefore inserted once and then updated.
            BeaconDistanceFilter existing = loadObject(incomingObj.getId(), projectId, smartObjectId);
            if (existing == null) {
                changeCount++;
                incomingObj.setProjectId(projectId);
                insertBeacon(incomingObj);
            } else {
                // The stored project id and row id are copied onto the incoming record so
                // updateBeacon targets the existing row.
                incomingObj.setProjectId(existing.getProjectId());
                incomingObj.setRowId(existing.getRowId());
                updateBeacon(incomingObj);
            }
        }
        return changeCount;
    }

    /**
     * Builds a parenthesised, comma-separated id list for an SQL IN clause, starting with
     * currentProjectId. Example: current 7 with candidates 3 and 9 gives "(7,3,9)". The current id
     * is always written first, so it appears twice if it is also a candidate.
     */
    public String buildProjectFilter() {
        ProjectRepository projectRepo = new ProjectRepository();
        Catalog rootProject = projectRepo.getById(AppSettings.getRootProjectId());
        // Lists the root's projects for the current project language; the last argument is true
        // only when the current project is the root itself. The root project is expected to exist,
        // as its id is read directly.
        List projects = projectRepo.filterProjects(AppSettings.getRootProjectId(), AppSettings.projectLanguage, rootProject.getId() == AppSettings.currentProjectId);
        ArrayList candidates = new ArrayList();
        for (Catalog project : (List<Catalog>) projects) {
            // A language mutation is replaced by its main project. A project with a preferred
            // language then adds that linked project as an extra candidate.
            if (project.getLanguageMutation() == 1) {
                project = projectRepo.getById(project.getMainProject());
            }
            if (project != null && project.getPreferedLanguage() > 0) {
                Catalog linkedProject = projectRepo.getById(project.getPreferedLanguage());
                if (linkedProject != null) {
                    candidates.add(linkedProject);
                }
            }
        }
        // The linked projects are appended to the repository's list itself. candidates is then
        // reused to build a copy de-duplicated by id, keeping first occurrences in order.
        projects.addAll(candidates);
        candidates.clear();
        for (Catalog candidate : (List<Catalog>) projects) {
            boolean exists = false;
            Iterator existingItr = candidates.iterator();
            while (true) {
                if (existingItr.hasNext()) {
                    if (((Catalog) existingItr.next()).getId() == candidate.getId()) {
                        exists = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (!exists) {
                candidates.add(candidate);
            }
        }
        // A saved startup project that is not already a candidate adds itself and its projects in
        // its own language, de-duplicated by id.
        int startupProjectId = AppSettings.getStartupProject(AppSettings.appContext);
        if (startupProjectId > 0) {
            boolean startupIncluded = false;
            Iterator startupItr = candidates.iterator();
            while (startupItr.hasNext()) {
                if (((Catalog) startupItr.next()).getId() == startupProjectId) {
                    startupIncluded = true;
                    break;
                }
            }
            if (!startupIncluded) {
                Catalog startupProject = projectRepo.getById(startupProjectId);
                // The startup project must exist, since its language is read directly; it is
                // appended after its children.
                List startupChildren = projectRepo.filterProjects(startupProjectId, startupProject.getLanguage(), true);
                startupChildren.add(startupProject);
                Iterator iterator = startupChildren.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Catalog candidate = (Catalog) iterator.next();
                    boolean exists = false;
                    Iterator innerItr = candidates.iterator();
                    while (true) {
                        if (innerItr.hasNext()) {
                            if (((Catalog) innerItr.next()).getId() == candidate.getId()) {
                                exists = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if (!exists) {
                        candidates.add(candidate);
                    }
                }
            }
        }
        String filter = "(" + AppSettings.currentProjectId;
        Iterator iterator = candidates.iterator();
        while (iterator.hasNext()) {
            Catalog p = (Catalog) iterator.next();
            filter = filter + "," + p.getId();
        }
        return filter + ")";
    }

    @Override
    protected void readBeaconExtras(Cursor cursor, BeaconDistanceFilter record) {
        super.readBeaconExtras(cursor, record);
    }

    /**
     * Returns the startup project's projects in its language followed by the startup project,
     * de-duplicated by id, or an empty list when no startup project is saved. Since candidates
     * starts empty, the inclusion check never matches and the subtree is always gathered.
     */
    public List collectProjects() {
        ProjectRepository projectRepo = new ProjectRepository();
        ArrayList candidates = new ArrayList();
        int startupProjectId = AppSettings.getStartupProject(AppSettings.appContext);
        if (startupProjectId > 0) {
            boolean startupIncluded = false;
            Iterator startupItr = candidates.iterator();
            while (startupItr.hasNext()) {
                if (((Catalog) startupItr.next()).getId() == startupProjectId) {
                    startupIncluded = true;
                    break;
                }
            }
            if (!startupIncluded) {
                Catalog startupProject = projectRepo.getById(startupProjectId);
                List startupChildren = projectRepo.filterProjects(startupProjectId, startupProject.getLanguage(), true);
                startupChildren.add(startupProject);
                Iterator iterator = startupChildren.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Catalog candidate = (Catalog) iterator.next();
                    boolean exists = false;
                    Iterator innerItr = candidates.iterator();
                    while (true) {
                        if (innerItr.hasNext()) {
                            if (((Catalog) innerItr.next()).getId() == candidate.getId()) {
                                exists = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if (!exists) {
                        candidates.add(candidate);
                    }
                }
            }
        }
        return candidates;
    }

    public ArrayList getActiveObjects() {
        ArrayList results = super.selectBeacons("project in " + buildProjectFilter() + " AND active=1", null);
        // With no startup project saved, the filtered query result is returned as is.
        if (AppSettings.getStartupProject(AppSettings.appContext) > 0) {
            ProjectRepository projectRepo = new ProjectRepository();
            Catalog currentProject = projectRepo.getById(AppSettings.currentProjectId);
            Catalog startupProject = projectRepo.getById(AppSettings.getStartupProject(AppSettings.appContext));
            boolean similar = false;
            // Projects count as similar when their languages are equal or, failing that, their
            // subtitle keys are equal. A missing project is never similar.
            if (currentProject == null || startupProject == null) {
                similar = false;
            } else if (currentProject.getLanguage().equals(startupProject.getLanguage())) {
                similar = true;
            } else if (currentProject.getSubtitleKey().equals(startupProject.getSubtitleKey())) {
                similar = true;
            }
            // When the projects are not similar, the result is narrowed to beacons of
            // collectProjects(), grouped in that project order. Each kept beacon gets preference
            // 1.
            if (!similar) {
                ArrayList filtered = new ArrayList();
                Iterator projectItr = collectProjects().iterator();
                while (projectItr.hasNext()) {
                    Catalog project = (Catalog) projectItr.next();
                    Iterator beaconItr = results.iterator();
                    while (beaconItr.hasNext()) {
                        BeaconDistanceFilter beacon = (BeaconDistanceFilter) beaconItr.next();
                        if (beacon.getProjectId() == project.getId()) {
                            // preference is set on the shared instance, not on a copy.
                            beacon.preference = 1;
                            filtered.add(beacon);
                        }
                    }
                }
                results = filtered;
            }
        }
        return results;
    }
}
