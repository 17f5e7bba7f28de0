/*
 * When a requirements dialog is cancelled, tells the requirements-checker activity it was
 * dismissed, matching the dismiss button's effect.
 */
package com.estimote.sdk;

import android.content.DialogInterface;

class RequirementsCancelListener implements DialogInterface.OnCancelListener {

    final DefaultRequirementsCheckerCallback.Activity activity;

    RequirementsCancelListener(DefaultRequirementsCheckerCallback.Activity activity) { this.activity = activity; }

    @Override public void onCancel(DialogInterface dialog) {
        activity.onDialogDismissed();
    }
}
