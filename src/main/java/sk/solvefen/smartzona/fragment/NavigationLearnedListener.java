/*
 * Listener that setUp installs as the toggle's toolbar navigation click handler; its onClick does
 * nothing.
 */
package sk.solvefen.smartzona.fragment;

import android.view.View;

class NavigationLearnedListener implements View.OnClickListener {
	
	final NavigationDrawerFragment fragment;

	NavigationLearnedListener(NavigationDrawerFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(View view) {}

	
}
