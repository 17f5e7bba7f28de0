package sk.solvefen.smartzona;

import android.content.DialogInterface;
import android.support.v7.a.ae;

final class ClickDismissListener implements DialogInterface.OnClickListener {
    
    final boolean closeApp;
    final ae activity;

    ClickDismissListener(boolean closeApp, ae activity) {
        this.closeApp = closeApp;
        this.activity = activity;
    }

    /**
     * Same choice as KeyDismissListener: closeApp pops the back stack through NavigationHelper,
     * otherwise the activity finishes.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (this.closeApp) {
            NavigationHelper.popBackStack(this.activity.e());
        } else {
            this.activity.finish();
        }
    }
}
