/*
 * Handles the results of the auth controller's requests, reading and writing that controller's
 * fields directly. A result whose id isn't the controller's current requestId is dropped.
 * Otherwise the progress dialog is closed and the result is dispatched by task name. A successful
 * Login stores the returned code and calls loadProjects, whose GetProjects result fills and sorts
 * the controller's project list and refreshes its adapter. Failures and Error results show an
 * alert or the error dialog instead.
 */
package sk.solvefen.smartzona.controller2;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.DialogHelper;
import sk.solvefen.smartzona.model.Catalog;
import sk.solvefen.smartzona.model.CatalogComparator;
import sk.solvefen.smartzona.siaf.R;
import sk.welvilor.common.http.ResultListener;
import sk.welvilor.common.http.TaskResult;

/**
 * Results of the settings screen's login and project list requests. Only the result of the
 * controller's last request is taken.
 */
class AuthServiceListener implements ResultListener {

    final AuthCodeController controller;

    AuthServiceListener(AuthCodeController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(String task, UUID id, TaskResult result) {
        if (id != controller.requestId) return;
        if (controller.progressDialog != null) {
            controller.progressDialog.dismiss();
            // Cleared after dismissing, so a later result finds no dialog to close again.
            controller.progressDialog = null;
        }
        if (task.equals("Login")) {
            // page 0: source holds the api key
            if (result.status == 0) {
                AppSettings.setAuthCode(result.source);
                controller.loadProjects();
            } else {
                DialogHelper.showAlert(controller.activity, 0, R.string.auth_code_login_error);
            }
        } else if (task.equals("GetProjects")) {
            ArrayList<Catalog> list = (ArrayList<Catalog>) result.payload;
            // A non-zero status or a missing list shows the error dialog and leaves the current
            // project list untouched.
            if (result.status != 0 || list == null) {
                DialogHelper.showErrorDialog(controller.activity, false, false);
                return;
            }
            // each project sorts under the path of its parents' titles
            for (Catalog c : list) {
                c.subtitleKey = c.getTitle();
            }
            // titleKey is built from the whole list, so it runs in a second pass after every
            // subtitleKey is set.
            for (Catalog c : list) {
                c.titleKey = controller.buildCategoryPath(c.getId(), list);
            }
            Collections.sort(list, new CatalogComparator());
            // The controller's list is refilled in place rather than replaced, and the adapter is
            // then told to redraw.
            controller.projects.clear();
            controller.projects.addAll(list);
            controller.projectAdapter.notifyDataSetChanged();
            controller.projectTitle.setVisibility(View.VISIBLE);
        } else if (task.equals("Error")) {
            DialogHelper.showErrorDialog(controller.activity, false, false);
        }
    }
}
