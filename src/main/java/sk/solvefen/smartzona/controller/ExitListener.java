/*
 * Dialog button handler that finishes the activity held by its StartupFallback, whichever button
 * index it receives.
 */
package sk.solvefen.smartzona.controller;

import android.content.DialogInterface;

class ExitListener implements DialogInterface.OnClickListener { final StartupFallback fallback;

	ExitListener(final StartupFallback fallback) {
		this.fallback = fallback;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		fallback.activity.finish();
	}
}
