/*
 * After layout, gives the top image a fixed height based on how much room the button panel uses in
 * the container. The image gets the space the panel leaves free, but never more than half the
 * container when the panel is tall.
 */
package sk.solvefen.smartzona.controller2;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

class HomePanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ImageView homeImage;
	final View homeLayout;
	final View buttonPanel;
	/**
	 * Only tested for null. A null value makes the listener unregister itself and change nothing.
	 */
	final Object config;
	
	HomePanelLayoutListener(HomeScreen parent) {
		this(parent.homeImage, parent.homeLayout, parent.buttonPanel, parent.config);
	}

	/**
	 * Also sizes a category's picture above its buttons (CategoryController).
	 */
	HomePanelLayoutListener(ImageView homeImage, View homeLayout, View buttonPanel, Object config) {
		this.homeImage = homeImage;
		this.homeLayout = homeLayout;
		this.buttonPanel = buttonPanel;
		this.config = config;
	}
	
	@SuppressLint("NewApi")
    @Override
	public void onGlobalLayout() {
	
		// Runs once. Unregistering first keeps the setLayoutParams below from triggering another
		// pass.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        	homeImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
        	homeImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

		if (config != null) {
            // Container height and button panel height, both measured after layout.
            int h1 = homeLayout.getHeight();
            int h2 = buttonPanel.getHeight();

            // With h1 = 1000 and h2 = 600, 600 > 500, so the image gets 500 px. With h2 = 300, the
            // image gets 1000 - 300 = 700 px.
            if (h2 > h1 / 2) { // button panel more than 50% of container height

                // Assumes the image sits in a LinearLayout, otherwise the cast throws
                // ClassCastException.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) homeImage.getLayoutParams();
                params.height = h1 / 2;
                // Weight 0 makes the fixed height take effect instead of the weight-1, height-0
                // setup made in showItems.
                params.weight = 0;

                homeImage.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) homeImage.getLayoutParams();
                params.height = h1 - h2;
                params.weight = 0;

                homeImage.setLayoutParams(params);
            }

        }
	}
	
}
