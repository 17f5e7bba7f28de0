/*
 * Cancel button for the missing-project dialog in ProjectSyncCallback; clicking it only finishes
 * the owner's activity.
 */
package sk.solvefen.smartzona.controller;

import android.content.DialogInterface;

class ExitClickListener implements android.content.DialogInterface.OnClickListener {
    final ProjectSyncCallback owner;

    ExitClickListener(ProjectSyncCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
