// Stands in for the Google Maps SDK (com.google.android.gms.maps), whose renderer, Google Play services,
// cannot run here. Written from the app's callers, with the names they use and the members they call.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** CameraUpdate, made by CameraUpdateFactory and applied by GoogleMap.moveCamera. */
public final class CameraUpdate {
	final LatLng target;
	/** NaN keeps the current zoom */
	final float zoom;
	final LatLngBounds bounds;
	final int padding;

	CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
		this.padding = padding;
	}
}
