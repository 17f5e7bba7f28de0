/*
 * Closes the item panel when the entry's button moves on: it hides the marker's info window if one
 * was given, stops and removes any audio player, then slides the panel down.
 */
package sk.solvefen.smartzona.controller2;

import android.view.View;

import com.google.android.gms.maps.model.Marker;

class ItemPanelCloseListener implements View.OnClickListener {
	final MapPanel outer;
	final Marker item;

	ItemPanelCloseListener(MapPanel mapPanel, Marker selectedItem) {
		outer = mapPanel;
		item = selectedItem;
	}

	@Override
	public void onClick(View v) {
		if (item != null) {
			item.hideInfoWindow();
		}

		if (outer.itemPlayer != null) {
			outer.itemPlayer.stopPlayback();
			outer.playerPanel.removeAllViews();
		}
		if (outer.itemPanel != null) {
			outer.animateItemPanel(false, false);
		}
	}
}
