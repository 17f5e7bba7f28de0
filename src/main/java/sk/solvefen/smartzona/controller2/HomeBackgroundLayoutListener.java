/*
 * Fits a configured picture into a background ImageView once the view has been laid out and its
 * size is known. In mode 1 it picks the density-specific file, scales it to the view's width and
 * keeps the original aspect ratio. It then crops the bottom when the result is taller than the
 * view. The listener unregisters itself before doing any work, so it runs at most once per
 * registration.
 */
package sk.solvefen.smartzona.controller2;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import sk.solvefen.smartzona.StyleUtils;
import sk.solvefen.smartzona.data.ContentFiles;
import sk.solvefen.smartzona.data.FileType;

class HomeBackgroundLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ImageView backgroundView;
	final int imageMode;
	final int folderId;
	final String logoSmall;
	final String logoMedium;
	final String logoLarge;
	
	/**
	 * Reads the view and picture settings from HomeScreen, so parent.backgroundView must already
	 * be found and parent.config must be non-null.
	 */
	HomeBackgroundLayoutListener(HomeScreen parent) {
		this(parent.backgroundView, parent.config.getUsePictureAsBackground(), parent.config.getId(), parent.config.getHomePictureMdpi(), parent.config.getHomePictureHdpi(), parent.config.getHomePictureXhdpi());
	}

	/**
	 * Also fits a category's picture into its background (CategoryController).
	 */
	HomeBackgroundLayoutListener(ImageView backgroundView, int imageMode, int folderId, String logoSmall, String logoMedium, String logoLarge) {
		this.backgroundView = backgroundView;
		this.imageMode = imageMode;
		this.folderId = folderId;
		this.logoSmall = logoSmall;
		this.logoMedium = logoMedium;
		this.logoLarge = logoLarge;
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
    public void onGlobalLayout() {

		// Removes itself first, so the layout pass caused by setImageBitmap does not run the
		// scaling again. The JELLY_BEAN branch selects the newer removal method, and older
		// versions use the deprecated name.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        	backgroundView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
        	backgroundView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

		// Any mode other than 1 only unregisters the listener and leaves the view untouched.
		if (imageMode == 1) {
                
                String filename = StyleUtils.pickByDensity(logoSmall, logoMedium, logoLarge);
                android.graphics.Bitmap bm = ContentFiles.loadBitmap(FileType.ImgProjectFile, folderId, filename);

                // Height over width, for example 1200 / 800 = 1.5, so a 400 px wide view gets a
                // 400 x 600 scaled bitmap.
                double aproportion = (double) bm.getHeight() / (double) bm.getWidth();
                android.graphics.Bitmap bm2 = android.graphics.Bitmap.createScaledBitmap(bm, backgroundView.getWidth(), (int) (aproportion * (double) backgroundView.getWidth()), false);
                
                // With a 500 px high view, the 600 px bitmap is cut to its top 400 x 500 region.
                // With an 800 px high view, the whole 600 px bitmap is shown and the area below it
                // stays empty.
                if (bm2.getHeight() > backgroundView.getHeight()) { // bitmap is higher than view

                    // cut bottom
                    android.graphics.Bitmap bm3 = android.graphics.Bitmap.createBitmap(bm2, 0, 0, backgroundView.getWidth(), backgroundView.getHeight());
                    backgroundView.setImageBitmap(bm3);
                    // The cropped copy is the one displayed, so the intermediate scaled bitmap is
                    // released.
                    bm2.recycle();
                	
                } else {
                    backgroundView.setImageBitmap(bm2);
                }
                // The decoded source is released after its scaled copy has been made.
                bm.recycle();
                
        }
    }
	
}
