/*
 * Passes a flag button's tag, set from the item type by ButtonAdapter, to
 * MainActivity.runMenuAction. The adapter's activity must be a MainActivity.
 */
package sk.solvefen.smartzona.adapter;

import android.view.View;

import sk.solvefen.smartzona.controller.MainActivity;

class LanguageClickListener implements View.OnClickListener {
    final ButtonAdapter adapter;

    LanguageClickListener(ButtonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    { 
    	int projectId = (int) v.getTag();
    	((MainActivity)adapter.activity).runMenuAction(projectId);
     }
}
