/*
 * Dialog button handler that reports dismissal to the requirements-checker activity, whichever
 * button was pressed.
 */
package com.estimote.sdk;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final DefaultRequirementsCheckerCallback.Activity activity;

    DismissClickListener(DefaultRequirementsCheckerCallback.Activity activity) { this.activity = activity; }

    @Override public void onClick(DialogInterface dialog, int which) {
        activity.onDialogDismissed();
    }
}
