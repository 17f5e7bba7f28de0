// Stands in for the Google Maps SDK (com.google.android.gms.maps), whose renderer, Google Play services,
// cannot run here. Written from the app's callers, with the names they use and the members they call.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.f;

import java.util.ArrayList;
import java.util.List;

/**
 * GoogleMap. Keeps markers, ground overlays, the camera and the listeners. Nothing is drawn but
 * the open info window, which is added to the map fragment's view. The tap methods at the end do
 * what a user's tap on a real map does.
 */
public final class c {
	private final ViewGroup container;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<f> markers = new ArrayList<>();
	private final List<GroundOverlayOptions> overlays = new ArrayList<>();
	private final UiSettings uiSettings = new UiSettings();
	private LatLng cameraTarget = new LatLng(0, 0);
	private float cameraZoom = 2;
	private LatLngBounds cameraBounds;
	private int mapType = 1;
	private boolean myLocation;
	private i infoWindowAdapter;
	private j markerClickListener;
	private k infoWindowCloseListener;
	private l mapClickListener;
	private m cameraIdleListener;
	private n infoWindowClickListener;
	private f infoWindowMarker;
	private View infoWindow;

	c(ViewGroup container) {
		this.container = container;
	}

	/** addMarker */
	public f a(MarkerOptions options) {
		f marker = new f(options, this);
		markers.add(marker);
		return marker;
	}

	/** addGroundOverlay: the map takes its own copy of the image, so the caller may recycle the bitmap afterwards. */
	public void a(GroundOverlayOptions options) {
		Bitmap image = options.getImage().bitmap;
		if (image.isRecycled()) {
			throw new IllegalStateException("Can't copy a recycled bitmap");
		}
		options.a(com.google.android.gms.maps.model.b.a(image.copy(image.getConfig(), false)));
		overlays.add(options);
	}

	/** clear: markers and overlays go, the listeners stay */
	public void a() {
		if (infoWindow != null) {
			container.removeView(infoWindow);
		}
		infoWindow = null;
		infoWindowMarker = null;
		markers.clear();
		overlays.clear();
	}

	/** moveCamera; the camera-idle listener hears of it once the move is over */
	public void a(a_2 update) {
		if (update.target != null) {
			cameraTarget = update.target;
		}
		if (!Float.isNaN(update.zoom)) {
			cameraZoom = update.zoom;
		}
		cameraBounds = update.bounds;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (cameraIdleListener != null) {
					cameraIdleListener.a();
				}
			}
		});
	}

	/** setMapType */
	public void a(int type) {
		mapType = type;
	}

	/** setMyLocationEnabled */
	public void a(boolean enabled) {
		myLocation = enabled;
	}

	/** getUiSettings */
	public UiSettings b() {
		return uiSettings;
	}

	/** setInfoWindowAdapter */
	public void a(i adapter) {
		infoWindowAdapter = adapter;
	}

	/** setOnMarkerClickListener */
	public void a(j listener) {
		markerClickListener = listener;
	}

	/** setOnInfoWindowCloseListener */
	public void a(k listener) {
		infoWindowCloseListener = listener;
	}

	/** setOnMapClickListener */
	public void a(l listener) {
		mapClickListener = listener;
	}

	/** setOnCameraIdleListener */
	public void a(m listener) {
		cameraIdleListener = listener;
	}

	/** setOnInfoWindowClickListener */
	public void a(n listener) {
		infoWindowClickListener = listener;
	}

	public List<f> getMarkers() {
		return markers;
	}

	public List<GroundOverlayOptions> getGroundOverlays() {
		return overlays;
	}

	public LatLng getCameraTarget() {
		return cameraTarget;
	}

	public float getCameraZoom() {
		return cameraZoom;
	}

	/** The bounds of the last camera move, if it was made to fit bounds. */
	public LatLngBounds getCameraBounds() {
		return cameraBounds;
	}

	public View getInfoWindow() {
		return infoWindow;
	}

	public f getInfoWindowMarker() {
		return infoWindowMarker;
	}

	/** A tap on a marker: unless its click listener takes it, its info window opens. */
	public void tapMarker(f marker) {
		if (markerClickListener != null && markerClickListener.a(marker)) {
			return;
		}
		closeInfoWindow();
		View view = infoWindowAdapter != null ? infoWindowAdapter.a(marker) : null;
		if (view == null && infoWindowAdapter != null) {
			view = infoWindowAdapter.b(marker);
		}
		if (view == null && marker.a() != null && marker.a().length() > 0) {
			TextView text = new TextView(container.getContext());
			text.setText(marker.b() != null ? marker.a() + "\n" + marker.b() : marker.a());
			view = text;
		}
		if (view != null) {
			infoWindow = view;
			infoWindowMarker = marker;
			container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
		}
	}

	/** A tap on the open info window. */
	public void tapInfoWindow() {
		if (infoWindowMarker != null && infoWindowClickListener != null) {
			infoWindowClickListener.a(infoWindowMarker);
		}
	}

	/** Closes the open info window, as a tap elsewhere or Marker.hideInfoWindow does. */
	public void closeInfoWindow() {
		f marker = infoWindowMarker;
		if (marker != null) {
			container.removeView(infoWindow);
			infoWindow = null;
			infoWindowMarker = null;
			if (infoWindowCloseListener != null) {
				infoWindowCloseListener.a(marker);
			}
		}
	}

	/** A tap on the map away from markers: the info window closes and the map-click listener runs. */
	public void tapMap(LatLng point) {
		closeInfoWindow();
		if (mapClickListener != null) {
			mapClickListener.a(point);
		}
	}
}
