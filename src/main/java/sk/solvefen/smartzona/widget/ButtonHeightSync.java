/*
 * Waits for the owning ButtonView's background to be measured, then sets the button's height to
 * that measured height, once.
 */
package sk.solvefen.smartzona.widget;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class ButtonHeightSync implements ViewTreeObserver.OnGlobalLayoutListener {


    final ButtonView owner;

    ButtonHeightSync(ButtonView owner){
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // Layout passes that still report a height of 0 are ignored, and the listener stays
        // registered for the next pass.
        if (owner.background.getMeasuredHeight() != 0) {


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                owner.background.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                owner.background.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }

            int backHeight = owner.background.getMeasuredHeight();

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) owner.button.getLayoutParams();
            lp.height = backHeight;
            owner.button.setLayoutParams(lp);
        }
    }
};
