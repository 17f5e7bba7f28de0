/*
 * Handles a tap on empty map: it slides the item panel down if it is showing, then stops and
 * removes any audio player in it.
 */
package sk.solvefen.smartzona.controller2;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

class MapClickListener2 implements GoogleMap.OnMapClickListener {
	final MapPanel outer;

	MapClickListener2(MapPanel mapPanel) {
		outer = mapPanel;
	}

	@Override
	public void onMapClick(LatLng point) {
		outer.animateItemPanel(false, true);
		if (outer.itemPlayer != null) {
			outer.itemPlayer.stopPlayback();
			outer.playerPanel.removeAllViews();
		}
	}
}
