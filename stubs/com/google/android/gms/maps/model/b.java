// Stands in for the Google Maps SDK (com.google.android.gms.maps), whose renderer, Google Play services,
// cannot run here. Written from the app's callers, with the names they use and the members they call.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** BitmapDescriptorFactory. */
public final class b {
	private b() {
	}

	/** fromPath */
	public static BitmapDescriptor a(String absolutePath) {
		return new BitmapDescriptor(absolutePath, BitmapFactory.decodeFile(absolutePath));
	}

	/** fromBitmap: the descriptor holds the bitmap itself; the map copies it when the overlay is added. */
	public static BitmapDescriptor a(Bitmap bitmap) {
		return new BitmapDescriptor(null, bitmap);
	}
}
