// Stands in for the Google Maps SDK (com.google.android.gms.maps), whose renderer, Google Play services,
// cannot run here. Written from the app's callers, with the names they use and the members they call.
package com.google.android.gms.maps;

/** The map's UI controls, as returned by c.b(). */
public final class UiSettings {
	private boolean first, second;

	public void a(boolean enabled) {
		first = enabled;
	}

	public void b(boolean enabled) {
		second = enabled;
	}
}
