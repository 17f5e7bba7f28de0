package sk.solvefen.smartzona.adapter;

import android.view.View;

import sk.solvefen.smartzona.NavigationHelper;
import sk.solvefen.smartzona.ViewerNavigator;
import sk.solvefen.smartzona.fragment.SettingsFragment;
import sk.solvefen.smartzona.model.Candidate;

/**
 * Dispatches grid clicks by Candidate kind: 1 opens a category, 2 opens an object and 3 shows
 * settings. Other kinds do nothing.
 */
class ButtonClickListener implements View.OnClickListener {
    final ButtonAdapter adapter;

    ButtonClickListener(ButtonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {    	
    	int position = (int) v.getTag();

    	// A banner at position 0 has kind 4 and falls through the switch.
    	if (position>=0)
		{
    		Candidate candidate = (Candidate)adapter.items.get(position);
        
    		switch(candidate.kind)
    		{    			
    			case 1:
    				ViewerNavigator.openCategory(adapter.activity, candidate.id, candidate.name, false);
    				break;
    			
    			case 2:
    				ViewerNavigator.openObject(adapter.activity, candidate.id, false);
    				break;
    		      
    			case 3:
					NavigationHelper.replaceFragmentWithBackStack(new SettingsFragment(), false, "SETTINGS", adapter.activity.getSupportFragmentManager());
					break;
    		}
        }
    }
}
