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

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps markers, ground overlays, the camera and the listeners. Nothing is drawn but
 * the open info window, which is added to the map fragment's view. The tap methods at the end do
 * what a user's tap on a real map does.
 */
public final class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;

	/** getInfoWindow() the whole window, getInfoContents() its contents; null leaves the default. */
	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	/** false lets the map open the marker's info window. */
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowCloseListener {
		void onInfoWindowClose(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnCameraIdleListener {
		void onCameraIdle();
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private final ViewGroup container;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Marker> markers = new ArrayList<>();
	private final List<GroundOverlayOptions> overlays = new ArrayList<>();
	private final UiSettings uiSettings = new UiSettings();
	private LatLng cameraTarget = new LatLng(0, 0);
	private float cameraZoom = 2;
	private LatLngBounds cameraBounds;
	private int mapType = MAP_TYPE_NORMAL;
	private boolean myLocation;
	private InfoWindowAdapter infoWindowAdapter;
	private OnMarkerClickListener markerClickListener;
	private OnInfoWindowCloseListener infoWindowCloseListener;
	private OnMapClickListener mapClickListener;
	private OnCameraIdleListener cameraIdleListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private Marker infoWindowMarker;
	private View infoWindow;

	GoogleMap(ViewGroup container) {
		this.container = container;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, this);
		markers.add(marker);
		return marker;
	}

	/** The map takes its own copy of the image, so the caller may recycle the bitmap afterwards. */
	public void addGroundOverlay(GroundOverlayOptions options) {
		Bitmap image = options.getImage().bitmap;
		if (image.isRecycled()) {
			throw new IllegalStateException("Can't copy a recycled bitmap");
		}
		options.image(BitmapDescriptorFactory.fromBitmap(image.copy(image.getConfig(), false)));
		overlays.add(options);
	}

	/** Markers and overlays go, the listeners stay */
	public void clear() {
		if (infoWindow != null) {
			container.removeView(infoWindow);
		}
		infoWindow = null;
		infoWindowMarker = null;
		markers.clear();
		overlays.clear();
	}

	/** The camera-idle listener hears of it once the move is over */
	public void moveCamera(CameraUpdate update) {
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
					cameraIdleListener.onCameraIdle();
				}
			}
		});
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocation = enabled;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) {
		infoWindowCloseListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnCameraIdleListener(OnCameraIdleListener listener) {
		cameraIdleListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public List<Marker> getMarkers() {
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

	public Marker getInfoWindowMarker() {
		return infoWindowMarker;
	}

	/** A tap on a marker: unless its click listener takes it, its info window opens. */
	public void tapMarker(Marker marker) {
		if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
			return;
		}
		closeInfoWindow();
		View view = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
		if (view == null && infoWindowAdapter != null) {
			view = infoWindowAdapter.getInfoContents(marker);
		}
		if (view == null && marker.getTitle() != null && marker.getTitle().length() > 0) {
			TextView text = new TextView(container.getContext());
			text.setText(marker.getSnippet() != null ? marker.getTitle() + "\n" + marker.getSnippet() : marker.getTitle());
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
			infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
		}
	}

	/** Closes the open info window, as a tap elsewhere or Marker.hideInfoWindow does. */
	public void closeInfoWindow() {
		Marker marker = infoWindowMarker;
		if (marker != null) {
			container.removeView(infoWindow);
			infoWindow = null;
			infoWindowMarker = null;
			if (infoWindowCloseListener != null) {
				infoWindowCloseListener.onInfoWindowClose(marker);
			}
		}
	}

	/** A tap on the map away from markers: the info window closes and the map-click listener runs. */
	public void tapMap(LatLng point) {
		closeInfoWindow();
		if (mapClickListener != null) {
			mapClickListener.onMapClick(point);
		}
	}
}
