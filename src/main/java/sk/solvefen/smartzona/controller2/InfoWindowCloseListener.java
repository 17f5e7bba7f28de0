package sk.solvefen.smartzona.controller2;

/**
 * Clearing the id keeps the navigate action from using a marker whose window has closed.
 */
class InfoWindowCloseListener implements com.google.android.gms.maps.k {
	final MapPanel outer;

	InfoWindowCloseListener(MapPanel mapPanel) {
		outer = mapPanel;
	}

	@Override
	public void a(com.google.android.gms.maps.model.f marker) {
		outer.selectedMarkerId = 0;
	}
}
