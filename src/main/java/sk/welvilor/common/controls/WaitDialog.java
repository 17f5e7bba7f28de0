/*
 * Builds the loading dialog through ProgressDialogFragment.createDialog, shows it at once, and
 * returns it, so dismissing it is up to the caller.
 */
package sk.welvilor.common.controls;

import android.app.Activity;
import android.app.Dialog;

import sk.solvefen.smartzona.fragment.ProgressDialogFragment;
import sk.solvefen.smartzona.siaf.R;

/**
 * A non-cancelable "please wait" dialog: ProgressDialogFragment's dialog with the loading layout.
 */
public class WaitDialog {

    /**
     * The dialog takes its language from AppSettings.language, as ProgressDialogFragment does.
     */
    public static Dialog show(Activity activity, String language) {
        // Shown as a plain Dialog, without a FragmentManager or tag.
        Dialog dialog = ProgressDialogFragment.createDialog(activity, R.layout.loading_dialog);
        dialog.show();
        return dialog;
    }
}
