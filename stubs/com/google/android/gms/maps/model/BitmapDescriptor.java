// Stands in for the Google Maps SDK (com.google.android.gms.maps), whose renderer, Google Play services,
// cannot run here. Written from the app's callers, with the names they use and the members they call.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** An image for a marker or an overlay, made by BitmapDescriptorFactory. */
public final class BitmapDescriptor {
	/** The file it was read from, or null for one made from a bitmap. */
	public final String path;
	public final Bitmap bitmap;

	BitmapDescriptor(String path, Bitmap bitmap) {
		this.path = path;
		this.bitmap = bitmap;
	}
}
