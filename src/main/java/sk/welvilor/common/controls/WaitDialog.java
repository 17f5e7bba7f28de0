package sk.welvilor.common.controls;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import sk.solvefen.smartzona.fragment.ProgressDialogFragment;

/**
 * A non-cancelable "please wait" dialog: a ProgressDialogFragment with the loading layout. Dismissing
 * the returned dialog also removes its fragment.
 */
public class WaitDialog {

    /**
     * The dialog takes its language from AppSettings.language, as ProgressDialogFragment does.
     */
    public static Dialog show(Activity activity, String language) {
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        dialog.show(fragmentManager, "wait_dialog");
        fragmentManager.executePendingTransactions();
        return dialog.getDialog();
    }
}
