/*
 * Stores the ready map, registers a camera idle listener that records the map as loaded, then runs
 * MapPanel's full setup.
 */
package sk.solvefen.smartzona.controller2;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

class MapReadyWithCamera implements OnMapReadyCallback {
	final MapPanel outer;

	MapReadyWithCamera(MapPanel mapPanel) {
		outer = mapPanel;
	}

	@Override
	public void onMapReady(GoogleMap map) {
		outer.googleMap = map;
		map.setOnCameraIdleListener(new CameraIdleListener(this));
		outer.setupMap(map);
	}
}
