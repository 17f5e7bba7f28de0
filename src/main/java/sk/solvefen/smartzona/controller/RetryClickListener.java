/*
 * Continue button for the new-data dialog: backs up the database before queueing a project fetch,
 * then records the returned session id for ProjectSyncCallback.
 */
package sk.solvefen.smartzona.controller;

import android.content.DialogInterface;

import sk.solvefen.smartzona.data.Database;

class RetryClickListener implements android.content.DialogInterface.OnClickListener {
    final ProjectSyncCallback owner;

    RetryClickListener(ProjectSyncCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Database.createBackup(owner.activity);
        owner.activity.sessionId = owner.activity.serviceProxy.queueGetProjects(true, true);
    }
}
