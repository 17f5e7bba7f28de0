/*
 * Keeps the drawer selection in step with the fragment back stack: every back stack change asks
 * NavigationHelper to select by the current tag.
 */
package sk.solvefen.smartzona.controller;

import android.support.v4.app.FragmentManager;

import sk.solvefen.smartzona.NavigationHelper;

class BackStackListener implements FragmentManager.OnBackStackChangedListener { final MainActivity activity;

	BackStackListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackStackChanged() {
		NavigationHelper.selectByTag(activity.getSupportFragmentManager());
	}
}
