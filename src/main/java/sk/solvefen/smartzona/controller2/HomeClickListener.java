/*
 * Forwards each click to HomeScreen.onEvent with the view's id as the event id and the view as
 * target.
 */
package sk.solvefen.smartzona.controller2;

import android.view.View;

class HomeClickListener implements View.OnClickListener {

	final HomeScreen screen;
	
	HomeClickListener(HomeScreen parent) {
		screen = parent;
	}
	
	@Override
    public void onClick(View target) {
    	screen.onEvent(target.getId(), target);
    }
	
}
