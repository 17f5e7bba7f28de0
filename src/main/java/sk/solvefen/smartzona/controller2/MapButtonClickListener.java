/*
 * Routes a view click to MapPanel.onEvent with the view's id and null data.
 */
package sk.solvefen.smartzona.controller2;

import android.view.View;

class MapButtonClickListener implements View.OnClickListener { final MapPanel fragment;

	MapButtonClickListener(final MapPanel fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		fragment.onEvent(v.getId(), null);
	}
}
