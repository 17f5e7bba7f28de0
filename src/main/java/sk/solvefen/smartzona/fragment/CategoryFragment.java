/*
 * Category screen. It inflates fragment_category, then, once the activity exists, hands the
 * inflated view and the fragment's arguments to a CategoryController. A configuration change is
 * passed on as event code 1300, and every resume asks the controller to reload, so its content is
 * reloaded each time the screen returns to the foreground.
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
import sk.solvefen.smartzona.controller2.CategoryController;
import sk.solvefen.smartzona.siaf.R;

/**
 * Forwards lifecycle, click and data events to a CategoryController created in onActivityCreated.
 */
public class CategoryFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Null until onActivityCreated. Every handler except refresh dereferences it without a check.
     */
    private CategoryController presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_category, container, false);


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
    public void refresh()
    {
        if(presenter!= null)
        {

        }
    }

	@Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);


        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        presenter = new CategoryController((AppCompatActivity)getActivity(),this.getView());

        // onCreate receives getArguments(), not the bundle argument.
        presenter.onCreate(this.getArguments());
    }



	@Override
    public void onSaveInstanceState(Bundle outState) {

        // Presenter state is written before super.onSaveInstanceState.
        presenter.onSaveState(outState);

        super.onSaveInstanceState(outState);
    }

	@Override
    public void onViewStateRestored(Bundle savedState) {
        presenter.onRestoreState(savedState);

        super.onViewStateRestored(savedState);
    }

    @Override
    public void onClick(View v) {

        // The view id serves as the event code, with null extras.
        presenter.onEvent(v.getId(), null);

    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This is the same code, 1300, that HomeFragment, InfoFragment and SettingsFragment send
        // on a configuration change.
        presenter.onEvent(1300,null);

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // This runs on every resume, including the first one that follows onActivityCreated.
        presenter.reload();
    }
   }
