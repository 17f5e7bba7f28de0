/*
 * Dialog button handler that opens the system location settings screen from the
 * requirements-checker activity, ignoring which button was pressed and reporting no dismissal.
 */
package com.estimote.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsClickListener implements DialogInterface.OnClickListener {

    final DefaultRequirementsCheckerCallback.Activity activity;

    LocationSettingsClickListener(DefaultRequirementsCheckerCallback.Activity activity) {
        this.activity = activity;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
