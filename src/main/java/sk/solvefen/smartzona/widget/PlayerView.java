/*
 * Plays one local media file with a play/pause button and a seek bar. setup must be called first:
 * it stores the activity and file path, inflates the layout and binds the views. The first tap
 * creates the MediaPlayer and starts a one-second Timer whose ProgressTask moves the seek bar on
 * the UI thread; later taps pause or resume. player, seekBar, playButton and the seeking flag are
 * shared with SeekListener, ProgressUpdater and CompletionListener. stopPlayback releases the
 * player and timer, so the next tap builds them again.
 */
package sk.solvefen.smartzona.widget;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import java.io.File;
import java.util.Timer;

import sk.solvefen.smartzona.siaf.R;

public class PlayerView extends FrameLayout implements View.OnClickListener {
    private RelativeLayout background;
    ImageButton playButton;
    SeekBar seekBar;
    Activity activity;
    private String mediaPath;
    MediaPlayer player;
    Timer progressTimer;
    /**
     * True while the user drags the seek bar, so ProgressUpdater does not move the thumb under the
     * finger.
     */
    boolean seeking;

    public PlayerView(Context context){
        super(context);

    }

    private void bindViews(View v) {
        background = v.findViewById(R.id.view_button_background);
        this.seekBar = v.findViewById(R.id.player_seek);
        this.playButton = v.findViewById(R.id.player_play_btn);
        // The seek bar stays disabled until a player exists and its duration is known.
        seekBar.setEnabled(false);
        this.playButton.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(new SeekListener(this));
    }

    private void togglePlayback() {
        if (player == null) {
            player = MediaPlayer.create(getContext(), Uri.fromFile(new File(mediaPath)));
            // Seek bar units are milliseconds: the max is the player's duration and the progress
            // is its current position.
            seekBar.setMax(player.getDuration());
            // started once a player exists, so a media file that can't be opened starts no timer
            startProgressTimer();

            player.setOnCompletionListener(new CompletionListener(this));
            seekBar.setEnabled(true);
            player.start();
            playButton.setImageResource(R.drawable.ic_pause_light);
        } else {
            // Restarts position updates when an existing player has no timer running.
            if (progressTimer==null) {
                startProgressTimer();
            }
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            if (player.isPlaying()){
                playButton.setImageResource(R.drawable.ic_pause_light);
            } else {
                playButton.setImageResource(R.drawable.ic_play_light);
            }
        }

    }

    private void startProgressTimer(){
        progressTimer = new Timer();
        // The first update comes after one second and then every second, on the Timer's own
        // thread.
        progressTimer.schedule(new ProgressTask(this), 1000, 1000);
    }


    public void stopPlayback() {
        playButton.setImageResource(R.drawable.ic_play_light);
        if (player != null) {
            player.stop();
            player.release();
            player = null;

        }

        if (progressTimer != null){
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    public void setup(Activity activity, String mediaPath) {
        this.activity = activity;
        this.mediaPath = mediaPath;

        LinearLayout layout = new LinearLayout(getContext());
        LayoutInflater inf = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inf.inflate(R.layout.view_player, layout, true);
        addView(layout);

        bindViews(layout);
    }

    public void pausePlayback() {
        try {
            if (player != null && player.isPlaying()) {
                player.pause();
                playButton.setImageResource(R.drawable.ic_play_light);
            }
        } catch (Exception e){
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.player_play_btn:
                try{
                    togglePlayback();
                }catch (Exception e){

                }

        }
    }
}
