/*
 * Posted half a second after an info window tap; opens the id parsed from the marker snippet on
 * the map panel's activity.
 */
package sk.solvefen.smartzona.controller2;

import sk.solvefen.smartzona.ViewerNavigator;

class MarkerDelayedReload implements Runnable { final MarkerClickListener markerListener;
	final int projectId;

	MarkerDelayedReload(final MarkerClickListener markerListener, final int pid) {
		this.markerListener = markerListener;
		this.projectId = pid;
	}

	@Override
	public void run() {
		ViewerNavigator.openObject(markerListener.fragment.activity, projectId, false);
	}
}
