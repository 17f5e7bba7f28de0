/*
 * Stores the ready map in MapPanel and runs full setup without the camera idle listener, so no map
 * load is recorded.
 */
package sk.solvefen.smartzona.controller2;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

class MapReadyHandler implements OnMapReadyCallback {
	final MapPanel outer;

	MapReadyHandler(MapPanel mapPanel) {
		outer = mapPanel;
	}

	@Override
	public void onMapReady(GoogleMap map) {
		if (map != null) {
			outer.googleMap = map;
			outer.setupMap(map);
		}
	}
}
