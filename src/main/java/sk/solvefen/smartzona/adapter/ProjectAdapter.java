/*
 * Renders Catalog rows the same way for the closed view and the drop-down list, both through
 * buildView. Each row shows the id and the title with a status string appended. Its background is
 * chosen by draft version, and its left indent grows with the number of parts in titleKey.
 */
package sk.solvefen.smartzona.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import sk.solvefen.smartzona.model.Catalog;
import sk.solvefen.smartzona.siaf.R;

public class ProjectAdapter extends ArrayAdapter
{	
	Context context; 
	int layoutResId;
	
	public ProjectAdapter(Context context, int layoutResourceId, List<Catalog> objects)
	{
		super(context, layoutResourceId, objects);
		
	    layoutResId = layoutResourceId;
	    this.context = context;
	}



	public View buildView(int position, View convertView, ViewGroup viewGroup)
	{
	    Catalog rowItem = (Catalog) getItem(position);
    
	    LinearLayout rowLayout;
    
	    // A recycled view is reused as it is, so each view below has its text and visibility set
	    // on every call.
	    if (convertView == null)
	    {        
	    	rowLayout = new LinearLayout(getContext());
	    	
    		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		inflater.inflate(layoutResId, rowLayout, true);
        }
        else
        	rowLayout = (LinearLayout) convertView;

	    
	    TextView txtTitle = rowLayout.findViewById(R.id.item_project_text);
    
	    TextView txtId = rowLayout.findViewById(R.id.item_project_id);
	    TextView txtStatus = rowLayout.findViewById(R.id.item_project_status);
	    TextView txtStatusLabel = rowLayout.findViewById(R.id.item_project_status_lb);
	    
	    txtId.setText(String.valueOf(rowItem.getId()));
	    
	    LinearLayout panel = rowLayout.findViewById(R.id.item_project_panel);
	    
	    
	    String title =rowItem.getTitle();  
	    
	    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)panel.getLayoutParams();

	    // A draft version above 0 shows the version number and appends project_item_published.
	    // Otherwise the status views are hidden and project_item_draft is appended.
	    if (rowItem.getDraftVersion()>0)
	    {
		    panel.setBackgroundResource(R.drawable.project_item2_selector);
	    	txtStatus.setVisibility(View.VISIBLE);
	    	txtStatusLabel.setVisibility(View.VISIBLE);
		    txtStatus.setText(String.valueOf(rowItem.getDraftVersion()));
		    
		    title+= " " + rowLayout.getResources().getString(R.string.project_item_published);
	    }
	    else
	    {
		    panel.setBackgroundResource(R.drawable.project_item1_selector);
		    txtStatusLabel.setVisibility(View.GONE);
		    txtStatus.setVisibility(View.GONE);
		    title+= " " + rowLayout.getResources().getString(R.string.project_item_draft);
	    }
	    
	    // Reads the bottom padding before setPadding below changes it. A fresh row therefore uses
	    // the layout's value and a recycled one the 10 px set by its previous bind. Disabled rows
	    // get no margin.
	    lp.bottomMargin =  (rowItem.enabled) ? panel.getPaddingBottom(): 0;
	    
	    // indent by nesting depth of the key
	    int padding = 10 + (rowItem.titleKey.split("#@#").length-1)*20;
	    
	    // The indent is 10 plus 20 for each part after the first, e.g. "a#@#b#@#c" splits into 3
	    // parts, giving 50. A key of just "#@#" splits into no parts, giving -10, which is raised
	    // to 10 here.
	    if (padding<10)
	    	padding=10;
	    
	    panel.setPadding(padding, 10, 10, 10);
	    
	    panel.setLayoutParams(lp);
	    
	    txtTitle.setText(title);
	    
	    return rowLayout;
	 }
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup viewGroup)
	{
		return buildView(position, convertView, viewGroup);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup)
	{
		return buildView(position, convertView, viewGroup);
	}
}
