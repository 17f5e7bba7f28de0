/*
 * Carries one progress value to the dialog's cached views on the UI thread, skipping any view that
 * is null.
 */
package sk.solvefen.smartzona.fragment;

import android.view.View;

class ProgressUpdateRunnable implements Runnable {

    final int progress;

    final ProgressDialogFragment dialogFragment;


    ProgressUpdateRunnable(ProgressDialogFragment dialogFragment, int progress){
        this.dialogFragment=dialogFragment;
        this.progress = progress;
    }

    @Override
    public void run() {

        if(dialogFragment.progressText!= null) {
            // A progress of 42 is shown as "42 %".
            dialogFragment.progressText.setText(progress + " %");

        }
        if(dialogFragment.progressBar!= null){
            // The bar becomes visible on the first update that reaches it.
            dialogFragment.progressBar.setVisibility(View.VISIBLE);
            dialogFragment.progressBar.setProgress(progress);
        }
    }
}
