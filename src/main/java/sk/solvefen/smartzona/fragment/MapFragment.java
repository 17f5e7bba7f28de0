/*
 * Map screen whose logic is in a MapPanel. The panel is built in onActivityCreated from the
 * activity, the child fragment manager and the inflated view, and the fragment then hands itself
 * to the panel as colorScheme. Data events, menu creation and state save and restore go to the
 * panel, and each resume calls onShow. The map is cleared when the view is destroyed or memory
 * runs low. Music-stream audio focus is held from onActivityCreated until onDestroyView, and the
 * panel is paused on any loss.
 */
package sk.solvefen.smartzona.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import sk.solvefen.smartzona.BaseFragment;
import sk.solvefen.smartzona.controller2.MapPanel;
import sk.solvefen.smartzona.siaf.R;

public class MapFragment extends BaseFragment implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Null until onActivityCreated, and every handler dereferences it without a check.
     */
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
       // Unlike AudioWebPageFragment, super.prepareMenu is not called here. The panel receives
       // both the menu and the action bar.
       presenter.createOptionsMenu(menu, bar);
    }



	@Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // MapPanel also receives getChildFragmentManager().
        presenter = new MapPanel((AppCompatActivity)this.getActivity(),this.getChildFragmentManager(),this.getView());
        presenter.onCreate(this.getArguments());
        // This is assigned after onCreate, so colorScheme is not yet set while onCreate runs.
        presenter.colorScheme = this;

        // The same listener is passed to abandonAudioFocus in onDestroyView.
        audioManager = (AudioManager) this.getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Request audio focus for play back
        audioManager.requestAudioFocus(this,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);
    }



	@Override
    public void onSaveInstanceState(Bundle outState) {

        presenter.onSaveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView()
    {

        // The map is cleared before super.onDestroyView(). The audio focus asked for in
        // onActivityCreated is given back with the view.
        presenter.clearMap();
        audioManager.abandonAudioFocus(this);

        super.onDestroyView();
    }

	@Override
    public void onViewStateRestored(Bundle savedState) {
        presenter.onRestoreState(savedState);

        super.onViewStateRestored(savedState);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Loss constants are negative, so AUDIOFOCUS_LOSS (-1) pauses the panel, while
        // AUDIOFOCUS_GAIN (1) leaves it as it is.
        if(focusChange<=0)
        {
            presenter.onPause();
        }
    }

    @Override
    public void onLowMemory() {
        // The map is cleared before the base class handles low memory.
        presenter.clearMap();
        super.onLowMemory();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // onShow runs after super.onResume().
        presenter.onShow();
    }
   }
