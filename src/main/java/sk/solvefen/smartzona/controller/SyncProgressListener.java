/*
 * Forwards sync progress values to the splash overlay while it is shown; the param string is
 * ignored, and progress is dropped once the splash is dismissed.
 */
package sk.solvefen.smartzona.controller;

import sk.welvilor.common.http.ProgressListener;

class SyncProgressListener implements ProgressListener { final MainActivity activity;

	SyncProgressListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(final String param, final int value) {
		if (activity.splashOverlay != null) {
			activity.splashOverlay.showProgress(value);
		}
	}
}
