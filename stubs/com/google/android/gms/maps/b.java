// Stands in for the Google Maps SDK (com.google.android.gms.maps), whose renderer, Google Play services,
// cannot run here. Written from the app's callers, with the names they use and the members they call.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** CameraUpdateFactory. */
public final class b {
	private b() {
	}

	/** newLatLngZoom */
	public static a_2 a(LatLng target, float zoom) {
		return new a_2(target, zoom, null, 0);
	}

	/** zoomTo */
	public static a_2 a(float zoom) {
		return new a_2(null, zoom, null, 0);
	}

	/** newLatLng */
	public static a_2 a(LatLng target) {
		return new a_2(target, Float.NaN, null, 0);
	}

	/** newLatLngBounds */
	public static a_2 a(LatLngBounds bounds, int padding) {
		return new a_2(bounds.getCenter(), Float.NaN, bounds, padding);
	}
}
