/*
 * Map list screen. It inflates fragment_map_list and, once the activity exists, builds a MapScreen
 * from the view and the fragment's arguments, then registers itself as the screen's colors. The
 * menu, data events and state save and restore are forwarded, and each resume calls refresh.
 */
package sk.solvefen.smartzona.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import sk.solvefen.smartzona.BaseFragment;
import sk.solvefen.smartzona.controller2.MapScreen;
import sk.solvefen.smartzona.siaf.R;

/**
 * Forwards lifecycle, menu and data events to a MapScreen created in onActivityCreated(Bundle).
 */
public class MapListFragment extends BaseFragment {

    /**
     * Null until onActivityCreated(Bundle). Every handler dereferences it without a check.
     */
    private MapScreen presenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false; the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.fragment_map_list, container, false);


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
    public void prepareMenu(Menu menu,ActionBar bar)
    {
        // The action bar argument is ignored, and super.prepareMenu is not called.
        presenter.onCreateMenu(menu);

    }
	@Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        presenter = new MapScreen((AppCompatActivity)this.getActivity(),this.getView());
        // onCreate receives getArguments(), not the bundle argument.
        presenter.onCreate(this.getArguments());
        // This is set after onCreate, so colors is unset while onCreate runs.
        presenter.colors = this;
    }
	@Override
    public void onSaveInstanceState(Bundle outState) {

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
    public void onResume()
    {
        super.onResume();
        // Refreshes after super.onResume() on every call.
        presenter.refresh();
    }


}
