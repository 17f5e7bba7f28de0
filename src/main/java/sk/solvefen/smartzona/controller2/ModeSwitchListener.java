/*
 * Switches the map to satellite when checked and to normal when unchecked. A toggle is ignored
 * while either the map fragment or GoogleMap is still null.
 */
package sk.solvefen.smartzona.controller2;

import android.widget.CompoundButton;

import com.google.android.gms.maps.GoogleMap;

class ModeSwitchListener implements CompoundButton.OnCheckedChangeListener { final MapPanel fragment;

	ModeSwitchListener(final MapPanel fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		if (fragment.mapFragment != null && fragment.googleMap != null) {
			if (isChecked) {
				fragment.googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			}
			else {
				fragment.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			}
		}
	}
}
