/*
 * Runs on the confirm button of the project-change dialog. It deletes stored messages and
 * projects, makes the selected project the root, reloads it and finishes the activity.
 */
package sk.solvefen.smartzona.controller2;

import android.content.DialogInterface;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.data.ProjectRepository;
import sk.solvefen.smartzona.data.SmartMessageDao;

class ProjectChangeConfirmListener implements DialogInterface.OnClickListener {

    final ProjectItemClickListener projectListener;

    ProjectChangeConfirmListener(ProjectItemClickListener projectListener)
    {
        this.projectListener = projectListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Deletion runs before the root id changes and the project reloads.
        new SmartMessageDao().deleteAll();
        ProjectRepository repository = new ProjectRepository();
        repository.deleteAll();
        // This is the id ProjectItemClickListener stored when the item was tapped.
        int id = projectListener.controller.selectedProjectId;
        AppSettings.setRootProjectId(id);
        AppSettings.reloadCurrentProject();
        //selected project becomes the root project; close the activity
        projectListener.controller.activity.finish();
    }
}
