/*
 * At the end of playback, shows the play icon and rewinds the still-open player, so the next play
 * tap restarts from the start.
 */
package sk.solvefen.smartzona.widget;

import android.media.MediaPlayer;

import sk.solvefen.smartzona.siaf.R;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayerView owner;

    CompletionListener(PlayerView owner){
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.playButton.setImageResource(R.drawable.ic_play_light);
        owner.player.seekTo(0);
    }
}
