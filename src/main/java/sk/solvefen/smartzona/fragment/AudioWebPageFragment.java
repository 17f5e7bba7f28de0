package sk.solvefen.smartzona.fragment;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.a.ae;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import sk.solvefen.smartzona.BaseFragment;
import sk.solvefen.smartzona.controller2.AudioWebPagePresenter;
import sk.solvefen.smartzona.siaf.R;

/**
 * Web page screen with audio that shares the fragment_web_page layout with WebPageFragment. It
 * pauses the presenter when audio focus is lost.
 */
public class AudioWebPageFragment extends BaseFragment implements AudioManager.OnAudioFocusChangeListener , View.OnClickListener {

    /**
     * Null until d(Bundle). Every handler, back handling included, dereferences it without a
     * check.
     */
    private AudioWebPagePresenter presenter;


    private AudioManager audioManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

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
        // super.prepareMenu runs before the presenter touches the menu.
        presenter.prepareMenu(menu);


    }
    @Override
    public boolean canHandleBack()
    {

        // Back handling is decided entirely by the presenter.
        return presenter.canHandleBack();
    }

	@Override
    public void d(Bundle bundle) {
        super.d(bundle);


        presenter = new AudioWebPagePresenter((ae)getActivity(),this.q());

        // onCreate receives i(), not the bundle argument.
        presenter.onCreate(this.i());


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

        // The presenter is released before super.g().
        presenter.release();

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
            presenter.pause();
        }
    }

    @Override
    public void onClick(View v) {

        presenter.onEvent(v.getId(), null);

    }

    @Override
    public void r()
    {
        super.r();
        // resume runs after super.r().
        presenter.resume();
    }


   }
