package sk.solvefen.smartzona.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.a.ae;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sk.solvefen.smartzona.BaseFragment;
import sk.solvefen.smartzona.controller2.WebPagePresenter;
import sk.solvefen.smartzona.siaf.R;

/**
 * Forwards lifecycle, click and data events to a WebPagePresenter created in d(Bundle).
 */
public class WebPageFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Null until d(Bundle). Every handler dereferences it without a check.
     */
    private WebPagePresenter presenter;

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
    public void d(Bundle bundle) {
        super.d(bundle);


        presenter = new WebPagePresenter((ae)getActivity(),this.q());

        // onCreate receives i(), not the bundle argument.
        presenter.onCreate(this.i());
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
    public void r()
    {
        // Unlike AudioWebPageFragment, r() makes no presenter call.
        super.r();
    }
   }
