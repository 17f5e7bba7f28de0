/*
 * Records in AppSettings that the map has loaded each time the camera stops moving, reaching the
 * activity through the ready callback's panel.
 */
package sk.solvefen.smartzona.controller2;

import com.google.android.gms.maps.GoogleMap;

import sk.solvefen.smartzona.AppSettings;

class CameraIdleListener implements GoogleMap.OnCameraIdleListener {
	final MapReadyWithCamera outer;

	CameraIdleListener(MapReadyWithCamera readyCallback) {
		outer = readyCallback;
	}

	@Override
	public void onCameraIdle() {
		AppSettings.markMapLoaded(outer.outer.activity);
	}
}
