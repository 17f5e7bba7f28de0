package sk.solvefen.smartzona.adapter;

import android.view.View;

import sk.solvefen.smartzona.NavigationHelper;

/**
 * Opens the navigation drawer. The adapter reference is not used.
 */
class DrawerClickListener implements View.OnClickListener {
    final ButtonAdapter adapter;

    DrawerClickListener(ButtonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    { 
    	NavigationHelper.openDrawer();
     }
}
