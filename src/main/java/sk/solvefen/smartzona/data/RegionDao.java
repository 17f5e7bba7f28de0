/*
 * Reads and synchronises region rows through RegionTable's query helpers.
 * getRegionsForVisibleProjects limits the stored regions to the projects the app shows.
 * getRegionsByProject and getRegionById filter by a single column. syncRegionsToProject matches
 * stored rows for one project against a freshly parsed list by region id, then updates, deletes or
 * inserts as needed.
 */
package sk.solvefen.smartzona.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.model.Catalog;
import sk.solvefen.smartzona.model.ItemRecord;

public class RegionDao extends RegionTable{

    public ArrayList getRegionsForVisibleProjects(){

        ObjectDao objectDao = new ObjectDao();

        // The result of buildProjectFilter is appended unchanged, so it must be SQL text that is
        // valid after "in", such as a parenthesised list of ids.
        String filter = "project in " + objectDao.buildProjectFilter();
        ArrayList list = super.selectRegions(filter, null);

        // Without a startup project (a value of 0 or less), the visible-project list is returned
        // unchanged.
        if(AppSettings.getStartupProject(AppSettings.appContext) > 0){
            ProjectRepository projectRepository = new ProjectRepository();
            Catalog currentProject = projectRepository.getById(AppSettings.currentProjectId);
            Catalog startupProject = projectRepository.getById(AppSettings.getStartupProject(AppSettings.appContext));
            if(currentProject != null && startupProject != null){
               // If the current and startup projects share a language code or a subtitle key, the whole
               // visible list is returned unfiltered.
               if(currentProject.getLanguage().equals(startupProject.getLanguage())){
                   return list;
               }
               if(currentProject.getSubtitleKey().equals(startupProject.getSubtitleKey())){
                   return list;
               }
            }
            //keep only regions belonging to the collected projects
            ArrayList items = new ArrayList();
            // If either project cannot be loaded, the shortcut above is skipped and this filter
            // applies. Results are grouped in the order collectProjects returns them, and a
            // project listed twice adds its regions twice.
            List<Catalog> groups = (List<Catalog>) objectDao.collectProjects();
            for(Catalog group : groups){
                for(ItemRecord item : (ArrayList<ItemRecord>)list){
                    if(item.getProject() == group.getId()){
                        items.add(item);
                    }
                }
            }
            list = items;
        }

        return list;
    }

    public ArrayList getRegionsByProject(int project){


        String filter = "project=" + project;
        return super.selectRegions(filter, null);
    }


    public ItemRecord getRegionById(String id){
        // The id text is placed directly into the where clause, so "5" queries id=5. Only the
        // first match is returned, or null if none matches.
        ArrayList list = super.selectRegions("id=" + id, null);
       return (list.size() > 0)?(ItemRecord)list.get(0):null;
    }



    @Override
    protected void onRegionRead(Cursor c, ItemRecord r) {
        super.onRegionRead(c, r);
    }

    public void syncRegionsToProject(ArrayList regions, int projectId) {

        // Stored rows are read before anything changes, so both later passes compare against the
        // state at entry.
        ArrayList oldRegions = this.getRegionsByProject(projectId);
        for(ItemRecord r : (ArrayList<ItemRecord>)regions){
            // Every incoming record, whether it is later updated or inserted, is stamped with
            // projectId. The caller's objects are changed in place.
            r.setProject(projectId);
        }

        for(ItemRecord oldR: (ArrayList<ItemRecord>)oldRegions){
            boolean found = false;
            for(ItemRecord newR : (ArrayList<ItemRecord>)regions){
                if(newR.getId() == oldR.getId()){
                    found = true;
                    // The stored row_id is copied first because updateRegion matches rows by
                    // row_id. For example, with stored ids {1,2} and incoming ids {2,3}, region 2
                    // is updated, 1 is deleted and 3 is inserted.
                    newR.setRowId(oldR.getRowId());
                    super.updateRegion(newR);
                    break;
                }
            }

            if(!found){
                //remove region that is no longer present
                super.deleteRegion(oldR.getRowId());
            }
        }

        // This pass also checks against the list read at entry, so records updated above are not
        // inserted again.
        for(ItemRecord r : (ArrayList<ItemRecord>)regions){
            boolean found = false;
            for(ItemRecord oldRecord: (ArrayList<ItemRecord>)oldRegions){
                if(r.getId() == oldRecord.getId()){
                    found = true;
                    break;
                }
            }
            if(!found){
                //insert item to regions
                super.insertRegion(r);
            }
        }
    }
}
