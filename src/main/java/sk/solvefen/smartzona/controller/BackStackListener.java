package sk.solvefen.smartzona.controller;

import android.support.v4.app.ah;

import sk.solvefen.smartzona.NavigationHelper;

/**
 * Registered in MainActivity.onCreate; each callback re-selects navigation by the current tag.
 */
class BackStackListener implements ah { final MainActivity activity;

	BackStackListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		NavigationHelper.selectByTag(activity.e());
	}
}
