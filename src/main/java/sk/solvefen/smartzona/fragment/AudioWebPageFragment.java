/*
 * Hosts a web page screen whose logic lives in an AudioWebPagePresenter. onCreateView inflates the
 * layout, and onActivityCreated then builds the presenter around that view, so every later
 * callback depends on that order. Data events, clicks, menu preparation, back handling, state save
 * and restore, and resume all go to the presenter. The fragment also holds music-stream audio
 * focus from onActivityCreated until onDestroyView, and it pauses the presenter whenever that
 * focus is lost.
 */
package sk.solvefen.smartzona.fragment;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import sk.solvefen.smartzona.BaseFragment;
import sk.solvefen.smartzona.controller2.AudioWebPagePresenter;
import sk.solvefen.smartzona.siaf.R;

public class AudioWebPageFragment extends BaseFragment implements AudioManager.OnAudioFocusChangeListener , View.OnClickListener {

    /**
     * Null until onActivityCreated. Every handler, back handling included, dereferences it without a
     * check.
     */
    private AudioWebPagePresenter presenter;


    /**
     * Set in onActivityCreated. onDestroyView abandons focus through it, using the same listener
     * that made the request.
     */
    private AudioManager audioManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_web_page, container, false);
    }

    @Override
    public  void onDataChanged(int what, Object extras)
    {

        presenter.onEvent(what, extras);

        return;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }


    @Override
    public void prepareMenu(Menu menu, ActionBar bar)
    {
        super.prepareMenu(menu, bar);
        presenter.prepareMenu(menu);


    }
    @Override
    public boolean canHandleBack()
    {

        return presenter.canHandleBack();
    }

	@Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);


        // getView() is already the inflated layout here, because onCreateView runs before
        // onActivityCreated.
        presenter = new AudioWebPagePresenter((AppCompatActivity)getActivity(),this.getView());

        // onCreate receives getArguments(), not the bundle argument.
        presenter.onCreate(this.getArguments());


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

        // The presenter is released before super.onDestroyView(). The audio focus asked for in
        // onActivityCreated is given back with the view.
        presenter.release();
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
        // The AudioManager loss constants are negative and the gain constants are positive. So
        // AUDIOFOCUS_LOSS_TRANSIENT (-2) pauses, while AUDIOFOCUS_GAIN (1) does nothing, and
        // playback is not resumed here.
        if(focusChange<=0)
        {
            presenter.pause();
        }
    }

    @Override
    public void onClick(View v) {

        // The clicked view's id doubles as the event code, with null extras, so clicks share
        // onEvent with onDataChanged.
        presenter.onEvent(v.getId(), null);

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // resume runs after super.onResume().
        presenter.resume();
    }


   }
