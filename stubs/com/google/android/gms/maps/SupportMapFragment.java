// Stands in for the Google Maps SDK (com.google.android.gms.maps), whose renderer, Google Play services,
// cannot run here. Written from the app's callers, with the names they use and the members they call.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** A support Fragment whose plain view holds the map (GoogleMap). */
public class SupportMapFragment extends Fragment {
	private final List<OnMapReadyCallback> callbacks = new ArrayList<>();
	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout view = new FrameLayout(inflater.getContext());
		map = new GoogleMap(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		deliverWhenLaidOut();
	}

	/** The callback gets the map on the main thread once the view is laid out. */
	public void getMapAsync(OnMapReadyCallback callback) {
		callbacks.add(callback);
		deliverWhenLaidOut();
	}

	private void deliverWhenLaidOut() {
		final View view = getView();
		if (view == null || callbacks.isEmpty()) {
			return;
		}
		final Runnable deliver = new Runnable() {
			@Override
			public void run() {
				List<OnMapReadyCallback> ready = new ArrayList<>(callbacks);
				callbacks.clear();
				for (OnMapReadyCallback callback : ready) {
					callback.onMapReady(map);
				}
			}
		};
		if (view.isLaidOut()) {
			view.post(deliver);
		}
		else {
			view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					view.post(deliver);
				}
			});
		}
	}
}
