/*
 * Key handler for error dialogs that, on back, performs the same navigation as
 * ClickDismissListener and then closes the dialog.
 */
package sk.solvefen.smartzona;

import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

final class KeyDismissListener implements DialogInterface.OnKeyListener {

    final boolean closeApp;
    final AppCompatActivity activity;

    KeyDismissListener(boolean closeApp, AppCompatActivity activity) {
        this.closeApp = closeApp;
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the back key is consumed; other keys return false so the dialog handles them as
        // usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.closeApp) {
                NavigationHelper.popBackStack(this.activity.getSupportFragmentManager());
            } else {
                this.activity.finish();
            }
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
