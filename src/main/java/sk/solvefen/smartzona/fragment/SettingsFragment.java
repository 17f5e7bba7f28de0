package sk.solvefen.smartzona.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.a.ae;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sk.solvefen.smartzona.BaseFragment;
import sk.solvefen.smartzona.controller2.AuthCodeController;
import sk.solvefen.smartzona.siaf.R;

/**
 * Forwards lifecycle, click and data events to an AuthCodeController created in d(Bundle).
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Null until d(Bundle). Every handler dereferences it without a check.
     */
    private AuthCodeController presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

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
    public void d(Bundle bundle) {
        super.d(bundle);

        presenter = new AuthCodeController((ae)getActivity(),this.q());
        // onCreate receives the bundle argument, not i().
        presenter.onCreate(bundle);

    }

	@Override
    public void e(Bundle outState) {

        presenter.onSaveState(outState);
        super.e(outState);
    }

	@Override
    public void i(Bundle savedState) {
        presenter.onRestoreState(savedState);

        super.i(savedState);
    }

    @Override
    public void onClick(View v) {

        presenter.onEvent(v.getId(), null);

    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the same 1300 id as the other screens.
        presenter.onEvent(1300,null);

    }

    @Override
    public void r()
    {
        super.r();
        // Called after super.r() on every call.
        presenter.loadProjectsIfAuthorized();
    }
   }
