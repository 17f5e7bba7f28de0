/*
 * Forwards button clicks to MapScreen.onEvent with the view id and a null target, since MapScreen
 * only uses the id.
 */
package sk.solvefen.smartzona.controller2;

import android.view.View;

class MapClickListener implements View.OnClickListener {

    final MapScreen screen;

    MapClickListener(MapScreen parent) {
        screen = parent;
    }

    @Override
    public void onClick(View target) {
        screen.onEvent(target.getId(), null);
    }

}
