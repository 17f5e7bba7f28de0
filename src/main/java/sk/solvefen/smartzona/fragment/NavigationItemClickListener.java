/*
 * Handles a tap on a drawer row. selectItem updates the checked row and notifies the host only
 * when the position is new, while showMenuItem runs on every tap, repeated ones included.
 */
package sk.solvefen.smartzona.fragment;

import android.view.View;
import android.widget.AdapterView;

import sk.solvefen.smartzona.NavigationHelper;

class NavigationItemClickListener implements AdapterView.OnItemClickListener {
	
	final NavigationDrawerFragment fragment;
	
	NavigationItemClickListener(NavigationDrawerFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        NavigationHelper.getMenuItem(position);
        fragment.selectItem(position);
        NavigationHelper.showMenuItem(fragment.getFragmentManager(),position);
    }
}
