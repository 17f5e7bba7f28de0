/*
 * Runs on the Timer thread each second and hands the seek bar update to the activity's UI thread.
 */
package sk.solvefen.smartzona.widget;

import java.util.TimerTask;

class ProgressTask extends TimerTask {

    final PlayerView owner;

    ProgressTask(PlayerView owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.runOnUiThread(new ProgressUpdater(this));
    }
}
