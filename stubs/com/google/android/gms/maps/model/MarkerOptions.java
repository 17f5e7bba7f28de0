// Stands in for the Google Maps SDK (com.google.android.gms.maps), whose renderer, Google Play services,
// cannot run here. Written from the app's callers, with the names they use and the members they call.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	LatLng position;
	BitmapDescriptor icon;
	float anchorU = 0.5f, anchorV = 1f;
	String title;
	String snippet;

	/** position */
	public MarkerOptions a(LatLng position) {
		this.position = position;
		return this;
	}

	/** icon */
	public MarkerOptions a(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	/** anchor, as fractions of the icon: (0, 0) top left, (1, 1) bottom right */
	public MarkerOptions a(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}

	/** title */
	public MarkerOptions a(String title) {
		this.title = title;
		return this;
	}

	/** snippet */
	public MarkerOptions b(String snippet) {
		this.snippet = snippet;
		return this;
	}
}
