package sk.solvefen.smartzona.controller2;

import android.os.Handler;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Info window tap handler for MapPanel. A marker whose snippet is a positive integer opens that
 * object, after any player and item panel are closed.
 */
class MarkerClickListener implements GoogleMap.OnInfoWindowClickListener { final MapPanel fragment;

	MarkerClickListener(final MapPanel fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onInfoWindowClick(final Marker marker) {
		if (marker.getSnippet() != null && marker.getSnippet().length() > 0) {

			// Only emptiness is checked, so a snippet that is not a number throws from
			// Integer.valueOf.
			int markerPid = Integer.valueOf(marker.getSnippet());

			if (markerPid > 0) {
				marker.hideInfoWindow();

				fragment.selectedMarkerId = 0;

				if (fragment.itemPlayer != null) {
					fragment.itemPlayer.stopPlayback();
					fragment.playerPanel.removeAllViews();
				}

				if (fragment.itemPanel != null) {
					fragment.animateItemPanel(false, true);
				}

				// Opening waits 500 ms, so it comes after the player stop and the panel animation
				// started above.
				new Handler().postDelayed(new MarkerDelayedReload(this, markerPid), 500); // 0.5s
			}
		}
	}
}
