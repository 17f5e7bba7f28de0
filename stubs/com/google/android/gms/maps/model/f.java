// Stands in for the Google Maps SDK (com.google.android.gms.maps), whose renderer, Google Play services,
// cannot run here. Written from the app's callers, with the names they use and the members they call.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.c;

/** Marker: what the map (c) made of a MarkerOptions. */
public final class f {
	private final MarkerOptions options;
	private final c map;

	public f(MarkerOptions options, c map) {
		this.options = options;
		this.map = map;
	}

	/** getTitle */
	public String a() {
		return options.title;
	}

	/** getSnippet */
	public String b() {
		return options.snippet;
	}

	/** hideInfoWindow */
	public void c() {
		if (map.getInfoWindowMarker() == this) {
			map.closeInfoWindow();
		}
	}

	public LatLng getPosition() {
		return options.position;
	}

	public BitmapDescriptor getIcon() {
		return options.icon;
	}

	public float getAnchorU() {
		return options.anchorU;
	}

	public float getAnchorV() {
		return options.anchorV;
	}
}
