/*
 * Handles the Cancel button of the new-data dialog that ProjectSyncCallback shows. Unless the
 * result status is 98, it reports back to the activity. Otherwise it looks for a project whose
 * download status is not MODE_ZERO and restarts MainActivity on it, or finishes the activity when
 * none is found. It tries the last project first, then the root project, then the root's
 * descendants in the order the repository returns them.
 */
package sk.solvefen.smartzona.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.Iterator;
import java.util.Locale;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.BeaconManager;
import sk.solvefen.smartzona.data.ProjectRepository;
import sk.solvefen.smartzona.model.Catalog;
import sk.solvefen.smartzona.siaf.R;
import sk.welvilor.common.http.TaskResult;
import sk.welvilor.common.locale.LanguageHelper;

class DownloadClickListener implements android.content.DialogInterface.OnClickListener {
    final TaskResult info;
    final ProjectSyncCallback owner;

    DownloadClickListener(ProjectSyncCallback owner, TaskResult info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other status passes an empty action and status 0 to handleSyncResult and leaves the
        // project settings untouched.
        if (info.status != 98) {
            owner.activity.handleSyncResult("", 0);
            return;
        }
        ProjectRepository projectRepo = new ProjectRepository();
        Catalog project = projectRepo.getById(AppSettings.getLastProjectId());
        // A null last project stays null, skips both fallbacks and ends in finish().
        if (project != null && project.getDownloadStatus() == Catalog.MODE_ZERO) {
            project = projectRepo.getById(AppSettings.getRootProjectId());
        }
        if (project != null && project.getDownloadStatus() == Catalog.MODE_ZERO) {
            int rootId = AppSettings.getRootProjectId();
            Iterator iterator = projectRepo.getDescendants(rootId).iterator();
            // take the first descendant whose mode differs, or none
            do {
                if (!iterator.hasNext()) {
                    project = null;
                    break;
                }
                project = (Catalog) iterator.next();
            } while (project.getDownloadStatus() == Catalog.MODE_ZERO);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
        LanguageHelper.switchLanguage(builder, AppSettings.language);
        builder.getContext().getResources();
        builder.setMessage(R.string.project_download);
        if (project != null) {
            // Settings are written in this order before the new MainActivity starts and this one
            // finishes. The chosen project's language is stored both lower-cased in the English
            // locale and as given.
            AppSettings.saveLanguages(owner.activity, project.getLanguage().toLowerCase(Locale.ENGLISH), project.getLanguage());
            AppSettings.reloadCurrentProject();
            AppSettings.saveStartupProject(owner.activity, project.getId(), project.getLanguage());
            BeaconManager.stopMonitoringService(owner.activity.getApplicationContext());
            AppSettings.keepActivity = true;
            owner.activity.startActivity(new Intent(owner.activity, MainActivity.class));
            owner.activity.finish();
            return;
        }
        owner.activity.finish();
    }
}
