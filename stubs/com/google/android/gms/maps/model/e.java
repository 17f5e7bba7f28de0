// Stands in for the Google Maps SDK (com.google.android.gms.maps), whose renderer, Google Play services,
// cannot run here. Written from the app's callers, with the names they use and the members they call.
package com.google.android.gms.maps.model;

/** LatLngBounds.Builder. */
public final class e {
	private double south = Double.NaN, west, north, east;

	/** include */
	public e a(LatLng point) {
		if (Double.isNaN(south)) {
			south = north = point.latitude;
			west = east = point.longitude;
		}
		else {
			south = Math.min(south, point.latitude);
			north = Math.max(north, point.latitude);
			west = Math.min(west, point.longitude);
			east = Math.max(east, point.longitude);
		}
		return this;
	}

	/** build: like the SDK, it throws when no point was included. */
	public LatLngBounds a() {
		if (Double.isNaN(south)) {
			throw new IllegalStateException("no included points");
		}
		return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
	}
}
