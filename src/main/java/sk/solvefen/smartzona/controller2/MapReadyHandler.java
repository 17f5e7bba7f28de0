package sk.solvefen.smartzona.controller2;

/**
 * Used when no map has loaded and there is no network. It sets up the map without marking it
 * loaded.
 */
class MapReadyHandler implements com.google.android.gms.maps.o {
	final MapPanel outer;

	MapReadyHandler(MapPanel mapPanel) {
		outer = mapPanel;
	}

	@Override
	public void a(com.google.android.gms.maps.c map) {
		if (map != null) {
			outer.googleMap = map;
			outer.setupMap(map);
		}
	}
}
