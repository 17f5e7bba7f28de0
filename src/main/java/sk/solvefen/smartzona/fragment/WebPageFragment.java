/*
 * Plain web page screen. It uses the same layout as AudioWebPageFragment, but it has no audio
 * focus, menu or back handling, and it does no work on resume. A WebPagePresenter built in
 * onActivityCreated from the view and the fragment's arguments receives its data events, clicks,
 * and state save and restore.
 */
package sk.solvefen.smartzona.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sk.solvefen.smartzona.BaseFragment;
import sk.solvefen.smartzona.controller2.WebPagePresenter;
import sk.solvefen.smartzona.siaf.R;

/**
 * Forwards lifecycle, click and data events to a WebPagePresenter created in onActivityCreated.
 */
public class WebPageFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Null until onActivityCreated. Every handler dereferences it without a check.
     */
    private WebPagePresenter presenter;

@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false; the fragment manager adds the view itself.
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
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);


        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        presenter = new WebPagePresenter((AppCompatActivity)getActivity(),this.getView());

        // onCreate receives getArguments(), not the bundle argument.
        presenter.onCreate(this.getArguments());
    }

	@Override
    public void onSaveInstanceState(Bundle outState) {

        // The presenter writes into outState before the base class does.
        presenter.onSaveState(outState);

        super.onSaveInstanceState(outState);
    }

	@Override
    public void onViewStateRestored(Bundle savedState) {
        // savedState is null when nothing was saved, and it is passed through unchanged.
        presenter.onRestoreState(savedState);

        super.onViewStateRestored(savedState);
    }

    @Override
    public void onClick(View v) {

        // The clicked view's id is used as the event code, with null extras.
        presenter.onEvent(v.getId(), null);

    }

    @Override
    public void onResume()
    {
        // Unlike AudioWebPageFragment, onResume() makes no presenter call.
        super.onResume();
    }
   }
