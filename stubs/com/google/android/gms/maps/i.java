// Stands in for the Google Maps SDK (com.google.android.gms.maps), whose renderer, Google Play services,
// cannot run here. Written from the app's callers, with the names they use and the members they call.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.f;

/** InfoWindowAdapter: a() the whole window, b() its contents; null leaves the default. */
public interface i {
	View a(f marker);

	View b(f marker);
}
