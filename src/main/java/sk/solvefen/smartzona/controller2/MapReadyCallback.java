/*
 * Redraws a map that is already configured: it clears the map, re-adds the image overlay when one
 * is set, then adds the markers, leaving camera and listeners as they are.
 */
package sk.solvefen.smartzona.controller2;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

class MapReadyCallback implements OnMapReadyCallback {
	final MapPanel outer;

	MapReadyCallback(MapPanel mapPanel) {
		outer = mapPanel;
	}

	@Override
	public void onMapReady(GoogleMap map) {
		map.clear();
		if (outer.objectData.getMapImage().length() > 0) {
			outer.addGroundOverlay(map);
		}
		outer.buildMarkers(map);
	}
}
