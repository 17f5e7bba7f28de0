/*
 * Scales the home screen's background picture after layout, for list mode. It does the same
 * fitting as HomeBackgroundLayoutListener, but it reads the view and the settings from the
 * HomeScreen at layout time instead of capturing them. A reload that replaces screen.config before
 * the layout pass is therefore seen here.
 */
package sk.solvefen.smartzona.controller2;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.ViewTreeObserver;

import sk.solvefen.smartzona.StyleUtils;
import sk.solvefen.smartzona.data.ContentFiles;
import sk.solvefen.smartzona.data.FileType;

class HomeImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final HomeScreen screen;
	
	HomeImageLayoutListener(HomeScreen parent) {
		screen = parent;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {

		// Unregisters before working so that the layout triggered by setting the bitmap does not
		// call this again.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        	screen.backgroundView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
        	screen.backgroundView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

		// Checked again at layout time, because screen.config can differ from the one that existed
		// when the listener was registered.
		if (screen.config.getUsePictureAsBackground() == 1) {
                
                String filename = StyleUtils.pickByDensity(screen.config.getHomePictureMdpi(), screen.config.getHomePictureHdpi(), screen.config.getHomePictureXhdpi());
                Bitmap bm = ContentFiles.loadBitmap(FileType.ImgProjectFile, screen.config.getId(), filename);

                // Keeps the aspect ratio. A 1000 x 500 picture in a 720 px wide view becomes 720 x
                // 360.
                double aproportion = (double) bm.getHeight() / (double) bm.getWidth();
                Bitmap bm2 = Bitmap.createScaledBitmap(bm, screen.backgroundView.getWidth(), (int) (aproportion * (double) screen.backgroundView.getWidth()), false);
                
                // The picture is scaled to the full view width, so only its height can exceed the
                // view. The excess is cropped from the bottom.
                if (bm2.getHeight() > screen.backgroundView.getHeight()) { // bitmap is higher than view

                    // cut bottom
                    Bitmap bm3 = Bitmap.createBitmap(bm2, 0, 0, screen.backgroundView.getWidth(), screen.backgroundView.getHeight());
                    screen.backgroundView.setImageBitmap(bm3);
                    // recycle
                    bm2.recycle();
                	
                } else {
                    screen.backgroundView.setImageBitmap(bm2);
                }
                // recycle
                bm.recycle();
        }
	}
	
}
