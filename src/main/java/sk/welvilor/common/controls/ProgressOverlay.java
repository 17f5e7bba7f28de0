/*
 * Creates a ProgressDialogFragment, gives it the layout id, shows it under the tag
 * progress_overlay, and returns it so the caller can dismiss it later.
 */
package sk.welvilor.common.controls;

import android.support.v4.app.FragmentManager;

import sk.solvefen.smartzona.fragment.ProgressDialogFragment;

/**
 * Shows a ProgressDialogFragment with the given layout (e.g. the splash screen).
 */
public class ProgressOverlay {

    public static ProgressDialogFragment show(int layoutId, FragmentManager fragmentManager) {
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        dialog.contentLayoutId = layoutId;
        dialog.show(fragmentManager, "progress_overlay");
        return dialog;
    }
}
