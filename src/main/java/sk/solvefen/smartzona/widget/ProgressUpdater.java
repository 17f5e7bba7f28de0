/*
 * Copies the player's position into the seek bar on the UI thread, skipping when the player has
 * been released or the user is dragging.
 */
package sk.solvefen.smartzona.widget;

class ProgressUpdater implements Runnable {
    final ProgressTask task;

    ProgressUpdater(ProgressTask task){
        this.task = task;
    }

    @Override
    public void run() {
        if (task.owner.player != null && !task.owner.seeking) {
            int currentPosition = task.owner.player.getCurrentPosition();
            task.owner.seekBar.setProgress(currentPosition);
        }
    }
}
