// Stands in for the Google Maps SDK (com.google.android.gms.maps), whose renderer, Google Play services,
// cannot run here. Written from the app's callers, with the names they use and the members they call.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptorFactory {
	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromPath(String absolutePath) {
		return new BitmapDescriptor(absolutePath, BitmapFactory.decodeFile(absolutePath));
	}

	/** The descriptor holds the bitmap itself; the map copies it when the overlay is added. */
	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return new BitmapDescriptor(null, bitmap);
	}
}
