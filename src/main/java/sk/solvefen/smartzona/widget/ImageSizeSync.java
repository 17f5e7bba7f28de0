/*
 * Sizes the ButtonView's image as a square whose side equals the label's height, on the label's
 * next layout pass.
 */
package sk.solvefen.smartzona.widget;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class ImageSizeSync implements ViewTreeObserver.OnGlobalLayoutListener {

    final ButtonView owner;

    ImageSizeSync(ButtonView owner){
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // Unlike ButtonHeightSync, it removes itself on the first pass without checking for 0, so
        // it uses whatever height the label has at that moment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            owner.label.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            owner.label.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)owner.image.getLayoutParams();
        lp.height = owner.label.getHeight();
        lp.width = owner.label.getHeight();
        owner.image.setLayoutParams(lp);
    }
};
