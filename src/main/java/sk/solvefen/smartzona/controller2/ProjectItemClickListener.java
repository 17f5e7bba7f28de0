/*
 * Tapping a project stores its id on the controller and asks for confirmation in a dialog
 * localized to AppSettings.language. Only the yes button goes on, through
 * ProjectChangeConfirmListener; no just closes the dialog.
 */
package sk.solvefen.smartzona.controller2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.model.Catalog;
import sk.solvefen.smartzona.siaf.R;

class ProjectItemClickListener implements AdapterView.OnItemClickListener {

    final AuthCodeController controller;

    ProjectItemClickListener(AuthCodeController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The adapter items are Catalog objects. The id is stored before the dialog opens, so a
        // later tap replaces it.
        Catalog item = (Catalog)controller.projectAdapter.getItem(position);
        controller.selectedProjectId = item.getId();
        AlertDialog.Builder dialog = new AlertDialog.Builder(controller.activity);
        // The language is switched on the builder before any text is set on it.
        sk.welvilor.common.locale.LanguageHelper.switchLanguage(dialog, AppSettings.language);
        dialog.getContext().getResources();
        dialog.setMessage(R.string.auth_code_project_change);
        dialog.setTitle(R.string.auth_code_project_change_title);
        dialog.setPositiveButton(R.string.btn_yes, new ProjectChangeConfirmListener(this));
        dialog.setNegativeButton(R.string.btn_no, null);
        dialog.show();
    }
}
