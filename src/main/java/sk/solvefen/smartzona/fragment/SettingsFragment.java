/*
 * Settings screen. It inflates fragment_settings and, once the activity exists, drives an
 * AuthCodeController built from that view and the saved-state bundle. Data events, clicks, state
 * save and restore, and configuration changes (as code 1300) are forwarded to it. Every resume
 * asks the controller to load projects when authorized.
 */
package sk.solvefen.smartzona.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sk.solvefen.smartzona.BaseFragment;
import sk.solvefen.smartzona.controller2.AuthCodeController;
import sk.solvefen.smartzona.siaf.R;

/**
 * Forwards lifecycle, click and data events to an AuthCodeController created in onActivityCreated.
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Null until onActivityCreated. Every handler dereferences it without a check.
     */
    private AuthCodeController presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the view.
        return inflater.inflate(R.layout.fragment_settings, container, false);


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
        presenter = new AuthCodeController((AppCompatActivity)getActivity(),this.getView());
        // onCreate receives the bundle argument, not getArguments().
        presenter.onCreate(bundle);

    }

	@Override
    public void onSaveInstanceState(Bundle outState) {

        // Presenter state is written before the base class saves its own.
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

        // The clicked view's id becomes the event code, with null extras.
        presenter.onEvent(v.getId(), null);

    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes are sent as code 1300 with null extras.
        presenter.onEvent(1300,null);

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Called after super.onResume() on every call.
        presenter.loadProjectsIfAuthorized();
    }
   }
