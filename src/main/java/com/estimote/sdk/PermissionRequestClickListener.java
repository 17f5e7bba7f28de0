/*
 * Dialog button handler that asks the activity for the coarse location permission under request
 * code 1002. Android returns the permission result tagged with that same code.
 */
package com.estimote.sdk;

import android.Manifest;
import android.content.DialogInterface;

class PermissionRequestClickListener implements DialogInterface.OnClickListener {

    final DefaultRequirementsCheckerCallback.Activity activity;

    PermissionRequestClickListener(DefaultRequirementsCheckerCallback.Activity activity) {
        this.activity = activity;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        activity.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1002);
    }
}
