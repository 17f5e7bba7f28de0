package sk.solvefen.smartzona.controller2;

class MapReadyWithCamera implements com.google.android.gms.maps.o {
	final MapPanel outer;

	MapReadyWithCamera(MapPanel mapPanel) {
		outer = mapPanel;
	}

	@Override
	public void a(com.google.android.gms.maps.c map) {
		// The listener is registered before setupMap, which may move the camera.
		outer.googleMap = map;
		map.a(new CameraIdleListener(this));
		outer.setupMap(map);
	}
}
