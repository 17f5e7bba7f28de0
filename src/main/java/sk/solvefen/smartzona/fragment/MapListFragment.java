package sk.solvefen.smartzona.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.a.ae;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import sk.solvefen.smartzona.BaseFragment;
import sk.solvefen.smartzona.controller2.MapScreen;
import sk.solvefen.smartzona.siaf.R;

/**
 * Forwards lifecycle, menu and data events to a MapScreen created in d(Bundle).
 */
public class MapListFragment extends BaseFragment {

    /**
     * Null until d(Bundle). Every handler dereferences it without a check.
     */
    private MapScreen presenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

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
        presenter.onCreateMenu(menu);

    }
	@Override
    public void d(Bundle bundle) {
        super.d(bundle);

        presenter = new MapScreen((ae)this.getActivity(),this.q());
        // onCreate receives i(), not the bundle argument.
        presenter.onCreate(this.i());
        // Assigned after onCreate, so colors is not yet this fragment while onCreate runs.
        presenter.colors = this;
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
    public void r()
    {
        super.r();
        // Refreshes after super.r() on every call.
        presenter.refresh();
    }


}
