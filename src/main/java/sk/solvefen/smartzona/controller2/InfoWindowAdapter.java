/*
 * Builds the inside of a marker's info window and treats its appearance as the moment of
 * selection: it records the marker's entry id in MapPanel.selectedMarkerId and, in window mode 1,
 * opens the item panel. Markers without a title get no custom content.
 */
package sk.solvefen.smartzona.controller2;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import sk.solvefen.smartzona.StyleUtils;
import sk.solvefen.smartzona.siaf.R;

class InfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
	final MapPanel outer;

	InfoWindowAdapter(final MapPanel mapPanel) {
		outer = mapPanel;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Null keeps the map's default window frame, so only getInfoContents supplies the inside.
		return null;
	}

	@Override
	public View getInfoContents(final Marker marker) {
		View view = null;
		String title = marker.getTitle();
		if (title == null || title.length() == 0) {
			return null;
		}

		view = outer.activity.getLayoutInflater().inflate(R.layout.info_window_content, null);

		TextView tvTitle = view.findViewById(R.id.title);

		tvTitle.setText(title);

		ImageView arrow = view.findViewById(R.id.info_arrow);

		String markerId = marker.getSnippet();
		// A marker with no snippet has no entry, so it shows no arrow and the selection is
		// cleared.
		if (markerId == null || markerId.trim().length() == 0) {
			arrow.setVisibility(View.GONE);
			outer.selectedMarkerId = 0;
			return view;
		}

		// The snippet holds the entry id written by buildMarkers, negated when the item has no
		// detail view; for example "-12" gives selectedMarkerId -12.
		outer.selectedMarkerId = Integer.parseInt(markerId);
		if (outer.objectData.getWindowMode() == 1) {
			outer.showItem(Math.abs(outer.selectedMarkerId), outer.selectedMarkerId < 0, marker);
		}

		// Only items with a detail view show the arrow, tinted with the object's colour code; a
		// colour that parses to 0 leaves the arrow's own colour.
		if (outer.selectedMarkerId < 0) {
			arrow.setVisibility(View.GONE);
		} else {

			int arrowColor = StyleUtils.parseColor(outer.objectData.getColorCode(), 0);
			if (arrowColor != 0) {
				arrow.setColorFilter(new PorterDuffColorFilter(arrowColor, PorterDuff.Mode.SRC_IN));
			}

			arrow.setVisibility(View.VISIBLE);
		}

		return view;
	}
}
