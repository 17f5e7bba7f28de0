package sk.solvefen.smartzona.controller2;

/**
 * Ready callback for repeated init calls. Unlike the other handlers it neither stores the map nor
 * calls setupMap.
 */
class MapReadyCallback implements com.google.android.gms.maps.o {
	final MapPanel outer;

	MapReadyCallback(MapPanel mapPanel) {
		outer = mapPanel;
	}

	@Override
	public void a(com.google.android.gms.maps.c map) {
		map.a();
		if (outer.objectData.getMapImage().length() > 0) {
			outer.addGroundOverlay(map);
		}
		outer.buildMarkers(map);
	}
}
