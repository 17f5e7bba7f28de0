// Stand-in for the beacon SDK's requirements activity (the SDK is not served anywhere), the host
// of the requirement dialogs whose button listeners name it: dismissing a dialog closes it.
package com.estimote.sdk;

public class DefaultRequirementsCheckerCallback {

    public static class Activity extends android.app.Activity {

        public void onDialogDismissed() {
            finish();
        }
    }
}
