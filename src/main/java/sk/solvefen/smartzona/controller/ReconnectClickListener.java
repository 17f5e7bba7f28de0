/*
 * Continue button for the missing-project dialog: queues a new project fetch and stores its
 * session id so ProjectSyncCallback accepts the reply.
 */
package sk.solvefen.smartzona.controller;

import android.content.DialogInterface;

class ReconnectClickListener implements android.content.DialogInterface.OnClickListener {
    final ProjectSyncCallback owner;

    ReconnectClickListener(ProjectSyncCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.sessionId = owner.activity.serviceProxy.queueGetProjects(true, true);
    }
}
