/*
 * Forwards each click to the owning BlankScreen's onEvent, using the clicked view's id as the
 * event id and the view as target.
 */
package sk.solvefen.smartzona.controller2;

import android.view.View;

class BlankClickListener implements View.OnClickListener {

	final BlankScreen screen;
	
	BlankClickListener(BlankScreen parent) {
		screen = parent;
	}
	
	@Override
    public void onClick(View target) {
    	screen.onEvent(target.getId(), target);
    }
    
}
