package sk.solvefen.smartzona.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.a.ae;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import sk.solvefen.smartzona.BaseFragment;
import sk.solvefen.smartzona.controller2.MapPanel;
import sk.solvefen.smartzona.siaf.R;

/**
 * Map screen that also listens for audio focus so the presenter can pause on loss.
 */
public class MapFragment extends BaseFragment implements AudioManager.OnAudioFocusChangeListener {

    private MapPanel presenter;

    private AudioManager audioManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_map, container, false);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public  void onDataChanged(int what, Object extras)
    {

        presenter.onEvent(what, extras);

        return;
    }

    @Override
    public void prepareMenu(Menu menu, ActionBar bar)
    {
       presenter.createOptionsMenu(menu, bar);
    }



	@Override
    public void d(Bundle bundle) {
        super.d(bundle);

        // MapPanel also receives m().
        presenter = new MapPanel((ae)this.getActivity(),this.m(),this.q());
        presenter.onCreate(this.i());
        // Set after onCreate, so colorScheme is not yet this fragment while onCreate runs.
        presenter.colorScheme = this;

        audioManager = (AudioManager) this.getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Request audio focus for play back
        audioManager.requestAudioFocus(this,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);
    }



	@Override
    public void e(Bundle outState) {

        presenter.onSaveState(outState);
        super.e(outState);
    }

    @Override
    public void g()
    {

        // The map is cleared before super.g().
        presenter.clearMap();

        super.g();
    }

	@Override
    public void i(Bundle savedState) {
        presenter.onRestoreState(savedState);

        super.i(savedState);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Every loss code is negative (LOSS -1, LOSS_TRANSIENT -2, CAN_DUCK -3) and GAIN is 1, so
        // any loss pauses.
        if(focusChange<=0)
        {
            presenter.onPause();
        }
    }

    @Override
    public void onLowMemory() {
        // Also clears the map under memory pressure.
        presenter.clearMap();
        super.onLowMemory();
    }

    @Override
    public void r()
    {
        super.r();
        // onShow runs after super.r().
        presenter.onShow();
    }
   }
