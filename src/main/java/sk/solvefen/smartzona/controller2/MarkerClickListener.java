package sk.solvefen.smartzona.controller2;

import android.os.Handler;

/**
 * Info window tap handler for MapPanel. A marker whose b() text is a positive integer opens that
 * object, after any player and item panel are closed.
 */
class MarkerClickListener implements com.google.android.gms.maps.n { final MapPanel fragment;

	MarkerClickListener(final MapPanel fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(final com.google.android.gms.maps.model.f marker) {
		if (marker.b() != null && marker.b().length() > 0) {

			// Only emptiness is checked, so b() text that is not a number throws from
			// Integer.valueOf.
			int markerPid = Integer.valueOf(marker.b());

			if (markerPid > 0) {
				marker.c();

				fragment.selectedMarkerId = 0;

				if (fragment.itemPlayer != null) {
					fragment.itemPlayer.stopPlayback();
					fragment.playerPanel.removeAllViews();
				}

				if (fragment.itemPanel != null) {
					fragment.animateItemPanel(false, true);
				}

				Handler h = new Handler();
				// Opening waits 500 ms, so it comes after the player stop and the panel animation
				// started above.
				h.postDelayed(new MarkerDelayedReload(this, markerPid), 500); // 0.5s
			}
		}
	}
}
