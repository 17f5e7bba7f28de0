/*
 * Screen controller with empty hooks: onCreate runs loadData and then setupViews, both empty, and
 * the restore, save and event hooks do nothing. Its click listener sends view ids to onEvent,
 * which ignores every id.
 */
package sk.solvefen.smartzona.controller2;

import android.os.Bundle;
import android.view.View;

public class BlankScreen extends BaseController {

	private View.OnClickListener clickListener = new BlankClickListener(this);
	
	
	public BlankScreen(android.support.v7.app.AppCompatActivity activity, View parent) {
		super(activity, parent);
	}

	
	private void loadData() {
	}

	private void setupViews() {
		
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	loadData();
        setupViews();
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveState(Bundle outState) {
    }

    @Override
    public void onEvent(int eventId, Object target) {
    }

}
