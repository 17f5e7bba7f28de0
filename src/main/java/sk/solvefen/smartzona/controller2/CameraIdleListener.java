package sk.solvefen.smartzona.controller2;

import sk.solvefen.smartzona.AppSettings;

/**
 * Marks a map as loaded through AppSettings; MapPanel checks mapLoaded before warning about a
 * missing network.
 */
class CameraIdleListener implements com.google.android.gms.maps.m {
	final MapReadyWithCamera outer;

	CameraIdleListener(MapReadyWithCamera mapPanel) {
		outer = mapPanel;
	}

	@Override
	public void a() {
		AppSettings.markMapLoaded(outer.outer.activity);
	}
}
