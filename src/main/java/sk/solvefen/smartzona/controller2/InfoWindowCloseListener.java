/*
 * Clears MapPanel's selected marker id when an info window closes, so the navigate action falls
 * back to the object's target coordinates.
 */
package sk.solvefen.smartzona.controller2;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class InfoWindowCloseListener implements GoogleMap.OnInfoWindowCloseListener {
	final MapPanel outer;

	InfoWindowCloseListener(MapPanel mapPanel) {
		outer = mapPanel;
	}

	@Override
	public void onInfoWindowClose(Marker marker) {
		outer.selectedMarkerId = 0;
	}
}
