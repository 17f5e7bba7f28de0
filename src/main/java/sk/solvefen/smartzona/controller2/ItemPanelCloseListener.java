package sk.solvefen.smartzona.controller2;

import android.view.View;

/**
 * Closes the item panel: it acts on the marker when one was given, stops any player, and slides
 * the panel out.
 */
class ItemPanelCloseListener implements View.OnClickListener {
	final MapPanel outer;
	final com.google.android.gms.maps.model.f item;

	ItemPanelCloseListener(MapPanel mapPanel, com.google.android.gms.maps.model.f selectedItem) {
		outer = mapPanel;
		item = selectedItem;
	}

	@Override
	public void onClick(View v) {
		if (item != null) {
			item.c();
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
