/*
 * Tracks seek bar drags in PlayerView's seeking flag and seeks the player when the user changes
 * the position.
 */
package sk.solvefen.smartzona.widget;

import android.widget.SeekBar;

class SeekListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerView owner;

    SeekListener(PlayerView owner){
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user changes seek; the timer's setProgress calls arrive with fromUser false, so
        // they do not loop back into seekTo.
        if (owner.player != null && fromUser){
            owner.player.seekTo(progress);
            owner.seeking = false;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        owner.seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.seeking = false;
    }
}
