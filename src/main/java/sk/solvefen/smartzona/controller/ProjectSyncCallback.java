/*
 * Receives the results of the activity's queued sync tasks and moves the startup flow along by
 * action name. Errors and unrecognised actions close the splash overlay and refresh projects.
 * Check results may ask the user whether to fetch new data. A finished zip import loads the
 * current project and queues the init check. Results whose session id is not the activity's
 * current one are dropped, so each queue call that replaces activity.sessionId makes replies to
 * earlier calls stale.
 */
package sk.solvefen.smartzona.controller;

import android.app.AlertDialog;

import java.util.UUID;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.DialogHelper;
import sk.solvefen.smartzona.NavigationHelper;
import sk.solvefen.smartzona.data.Database;
import sk.solvefen.smartzona.data.ProjectRepository;
import sk.solvefen.smartzona.siaf.R;
import sk.welvilor.common.http.HttpHelper;
import sk.welvilor.common.http.ResultListener;
import sk.welvilor.common.http.TaskResult;
import sk.welvilor.common.locale.LanguageHelper;

class ProjectSyncCallback implements ResultListener {
    final MainActivity activity;

    ProjectSyncCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String action, UUID sessionId, TaskResult result) {
        // Compared by reference: only the UUID object stored by the latest queue call matches.
        if (sessionId != activity.sessionId) return;
        if (action.equals("Error")) {
            if (activity.splashOverlay != null) {
                activity.splashOverlay.dismiss();
                activity.splashOverlay = null;
            }
            activity.refreshProjects();
            return;
        }
        if (action.equals("CheckProjects") || action.equals("CheckProjectsInit")) {
            // For status 99 or 98 the backup is deleted and a dialog appears. Continue backs up
            // the database and re-fetches projects; Cancel hands the result to
            // DownloadClickListener.
            if (result.status == 99 || result.status == 98) {
                Database.deleteBackup(activity);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                LanguageHelper.switchLanguage(builder, AppSettings.language);
                builder.getContext().getResources();
                builder.setMessage(R.string.new_data_message);
                builder.setTitle(R.string.new_data_title);
                builder.setPositiveButton(R.string.btn_continue, new RetryClickListener(this));
                builder.setNegativeButton(R.string.btn_cancel, new DownloadClickListener(this, result));
                builder.show();
            } else if (result.status == 1) {
                activity.splashOverlay.dismiss();
                activity.splashOverlay = null;
                activity.refreshProjects();
            } else {
                activity.handleSyncResult(action, 0);
            }
            return;
        }
        if (action.equals("InitZipProjects")) {
            ProjectRepository projectRepo = new ProjectRepository();
            // The project named by currentProjectId is loaded first; whether it exists decides
            // between offering a reconnect and showing the current project.
            activity.currentProject = projectRepo.getById(AppSettings.currentProjectId);
            Database.deleteBackup(activity);
            if (activity.currentProject == null) {
                // Online, the user may re-fetch projects or exit; offline, only a sync-failure
                // alert is shown.
                if (HttpHelper.isNetworkConnected(activity)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    LanguageHelper.switchLanguage(builder, AppSettings.language);
                    builder.getContext().getResources();
                    builder.setMessage(R.string.new_data_message);
                    builder.setTitle(R.string.new_data_title);
                    builder.setPositiveButton(R.string.btn_continue, new ReconnectClickListener(this));
                    builder.setNegativeButton(R.string.btn_cancel, new ExitClickListener(this));
                    builder.show();
                } else {
                    activity.splashOverlay.dismiss();
                    activity.splashOverlay = null;
                    DialogHelper.showAlert(activity, 0, R.string.sync_dialog_fail);
                }
            } else {
                activity.title = activity.currentProject.getTitle();
                activity.updateBeaconRegions(true, true);
                NavigationHelper.refreshCurrent(activity.getSupportFragmentManager());
                NavigationHelper.clearMenu();
                activity.applyActionBarColors();
                // Online, the splash stays up until the init check result comes back here under
                // the new session id; offline it closes now.
                if (HttpHelper.isNetworkConnected(activity)) {
                    activity.sessionId = activity.serviceProxy.queueCheckProjectsInit();
                } else {
                    activity.splashOverlay.dismiss();
                    activity.splashOverlay = null;
                }
            }
            return;
        }
        if (action.equals("GetProjects") || action.equals("UpdateProjects")) {
            // These pass the real result status on, unlike the fallback in the check branch.
            activity.handleSyncResult(action, result.status);
            return;
        }
        activity.splashOverlay.dismiss();
        activity.splashOverlay = null;
        activity.refreshProjects();
    }
}
