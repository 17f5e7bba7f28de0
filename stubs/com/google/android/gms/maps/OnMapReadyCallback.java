// Stands in for the Google Maps SDK (com.google.android.gms.maps), whose renderer, Google Play services,
// cannot run here. Written from the app's callers, with the names they use and the members they call.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
	void onMapReady(GoogleMap map);
}
