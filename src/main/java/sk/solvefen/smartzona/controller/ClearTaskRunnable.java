/*
 * Dismisses the activity's splash overlay and nulls the reference, so later code treats it as
 * gone.
 */
package sk.solvefen.smartzona.controller;

class ClearTaskRunnable implements Runnable {
    final MainActivity activity;

    ClearTaskRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.splashOverlay.dismiss();
        activity.splashOverlay = null;
    }
}
