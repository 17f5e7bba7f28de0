/*
 * Button handler for error dialogs built by DialogHelper, which passes its exit flag in as
 * closeApp.
 */
package sk.solvefen.smartzona;

import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;

final class ClickDismissListener implements DialogInterface.OnClickListener {
    
    final boolean closeApp;
    final AppCompatActivity activity;

    ClickDismissListener(boolean closeApp, AppCompatActivity activity) {
        this.closeApp = closeApp;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // True pops the top back-stack entry and updates the host; false finishes the activity.
        if (this.closeApp) {
            NavigationHelper.popBackStack(this.activity.getSupportFragmentManager());
        } else {
            this.activity.finish();
        }
    }
}
