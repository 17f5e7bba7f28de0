/*
 * When a dialog is cancelled, tells the requirements-checker activity it was dismissed, the same
 * outcome as the dismiss button.
 */
package com.estimote.sdk;

import android.content.DialogInterface;

class PermissionCancelListener implements DialogInterface.OnCancelListener {

    final DefaultRequirementsCheckerCallback.Activity activity;

    PermissionCancelListener(DefaultRequirementsCheckerCallback.Activity activity) { this.activity = activity; }

    @Override public void onCancel(DialogInterface dialog) {
        activity.onDialogDismissed();
    }
}
