/*
 * Screen controller for one object's map entry: a list of linked objects under a colored bar with
 * map and list buttons. The object id comes from the state bundle. refresh loads the object, its
 * PageList and the listed objects once, then reapplies colors on every call. refresh must run
 * before applyColors or onEvent(2001) can use mapInfo, while onCreateMenu checks for null itself.
 * Clicking the change button opens the object view, and menu item 2001 opens the map address
 * stored in the PageList.
 */
package sk.solvefen.smartzona.controller2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import sk.solvefen.smartzona.BaseFragment;
import sk.solvefen.smartzona.StyleUtils;
import sk.solvefen.smartzona.ViewerNavigator;
import sk.solvefen.smartzona.data.ObjectDao2;
import sk.solvefen.smartzona.data.SmartObjectDao;
import sk.solvefen.smartzona.widget.ButtonView;
import sk.solvefen.smartzona.model.Candidate;
import sk.solvefen.smartzona.model.DistanceComparator;
import sk.solvefen.smartzona.model.PageList;
import sk.solvefen.smartzona.model.ProjectEntry;
import sk.solvefen.smartzona.siaf.R;

public class MapScreen extends BaseController {

    public RelativeLayout basePanel;
    public LinearLayout listLayout;
	public RelativeLayout mapPanel;
	public TextView changeViewButton;
	public TextView changeButton;
	public View currentLine;
	public TextView currentLabel;
	/**
	 * Stays 0 if neither onCreate nor onRestoreState finds PRM_OBJECT_ID in the bundle.
	 */
	private int objectId;
    private PageList mapInfo;
    /**
     * Non-null once populate has run, which makes later refresh calls skip loading.
     */
    private ProjectEntry item;

	/**
	 * Optional. A zero backgroundColor or textColor means the resource default color is kept.
	 */
	public BaseFragment colors; // action bar colors

    private ArrayList loadItems() {
        ArrayList elements = new ArrayList();

        ObjectDao2 dao = new ObjectDao2();

        // Ids separated by "|". For "12||7" the empty middle part is skipped and objects 12 and 7
        // are loaded. A non-numeric part makes Integer.parseInt throw NumberFormatException.
        String[] ids = mapInfo.getObjectIds().split("\\|");
        String id;
        for(int i=0; i < ids.length; i++) {
            id = ids[i];
            if (id.length() > 0) {
                
                ProjectEntry row = dao.findById(Integer.parseInt(id));
                // Ids with no stored object are left out. Found objects are added as kind 2 and
                // then sorted with DistanceComparator.
                if (row != null) {
                    elements.add(new Candidate(row.getName(), row.getId(), 2, row.getAction(), 
                        row.getSortOrder(), row.getIcon()));
                }
            }
        }
        Collections.sort(elements, new DistanceComparator());
        return elements;
    }

	public MapScreen(android.support.v7.app.AppCompatActivity activ, View parent) {
		super(activ, parent);
    }

    
	
	private void setupData() {
	}

	private void findViews() {
        mapPanel = (RelativeLayout) findView(R.id.map_btn_panel);
		changeViewButton = (TextView) findView(R.id.map_btn_change_view);
		changeButton = (TextView) findView(R.id.map_btn_change_btn);
		currentLine = findView(R.id.map_btn_line_current);
		currentLabel = (TextView) findView(R.id.map_btn_change_current);
    	listLayout = (LinearLayout) findView(R.id.map_list_list);
		basePanel = (RelativeLayout) findView(R.id.map_base_panel);

		// Only changeButton gets a listener. changeViewButton and currentLabel just receive
		// colors, icons and titles.
		changeButton.setOnClickListener(new MapClickListener(this));
	}

	private void populate() {
        // fill in list view
        if (item == null) {
            item = new ObjectDao2().findById(objectId);

            mapInfo = new SmartObjectDao().findBySmartObject(objectId);

            listLayout.removeAllViews();
            ButtonView bv;
            ArrayList items = loadItems();
            Candidate cd;
            for(int i=0; i < items.size(); i++) {
            	cd = (Candidate)items.get(i);
                bv = new ButtonView(activity);
                bv.configure(cd.name, cd.id, cd.kind, cd.action, cd.image, activity);
                listLayout.addView(bv);
            	
            }

            basePanel.setBackgroundColor(StyleUtils.parseColor(mapInfo.getBackgroundColor(), 
                    activity.getResources().getColor(R.color.default_background)));

        }
        applyColors();
	}

	private void applyColors() {
		// Resource defaults, replaced by any non-zero colors from the fragment.
		int color = activity.getResources().getColor(R.color.action_bar_background);
		int textColor = activity.getResources().getColor(R.color.action_bar_text_color);

        if (colors != null) {
            if (colors.backgroundColor != 0) {
                color = colors.backgroundColor;
            }
            if (colors.textColor != 0) {
                textColor = colors.textColor;
            }
        }
		mapPanel.setBackgroundColor(color);
		changeViewButton.setTextColor(textColor);
		currentLabel.setTextColor(textColor);
		currentLine.setBackgroundColor(textColor);
		
		// icons
		PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN);

		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_map_white_24dp);
		BitmapDrawable drw = new BitmapDrawable(activity.getResources(), bitmap);
		drw.setColorFilter(colorFilter);
		changeViewButton.setCompoundDrawablesWithIntrinsicBounds(drw, null, null, null);
		changeButton.setCompoundDrawablesWithIntrinsicBounds(drw, null, null, null);
		
		bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_list_white_24dp);
		drw = new BitmapDrawable(activity.getResources(), bitmap);
		drw.setColorFilter(colorFilter);
		currentLabel.setCompoundDrawablesWithIntrinsicBounds(drw, null, null, null);
		
        // An empty title keeps the text already set on the views.
        if (mapInfo.getMapTitle().length() > 0) {
            changeViewButton.setText(mapInfo.getMapTitle());
            changeButton.setText(mapInfo.getMapTitle());
        }
        if (mapInfo.getListTitle().length() > 0) {
            currentLabel.setText(mapInfo.getListTitle());
        }
	}

	public void refresh() {
		// search by object id
		populate();
	}
	
	public void onCreateMenu(Menu menu) {
		// The navigate item of the map screen, handled by onEvent(2001)
		if ((mapInfo != null) && (mapInfo.getMenuVisible() == 1)) {
			if (mapInfo.getMenuTitle().length() > 0) {
				menu.add(2000, 2001, 0, mapInfo.getMenuTitle()).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			}
			else {
				menu.add(2000, 2001, 0, R.string.map_navigate).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			}
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Calls containsKey directly, so this method expects a non-null bundle, unlike
    	// onRestoreState.
    	if (savedInstanceState.containsKey("PRM_OBJECT_ID")) {
    		objectId = savedInstanceState.getInt("PRM_OBJECT_ID");
    	}
        findViews();
        setupData();
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
    	if (savedInstanceState != null) {
	    	if (savedInstanceState.containsKey("PRM_OBJECT_ID")) {
	    		objectId = savedInstanceState.getInt("PRM_OBJECT_ID");
	    	}
    	}
    }

    @Override
    public void onSaveState(Bundle outState) {
    	// Saved under the same key that onCreate and onRestoreState read back.
    	outState.putInt("PRM_OBJECT_ID", objectId);
    }

    @Override
    public void onEvent(int eventId, Object target) {
    	// Uses the target coordinates from mapInfo. The id matches the menu item added in
    	// onCreateMenu.
    	if (eventId == 2001) { // open map address
    		ViewerNavigator.openMapAddress(activity, mapInfo.getTargetLatitude(), mapInfo.getTargetLongitude());		
    	}
    	else
        switch (eventId) {
        case R.id.map_btn_change_btn:
        	// Sent by MapClickListener when changeButton is clicked. Opens the object view for the
        	// same objectId.
        	ViewerNavigator.openObjectView(activity, objectId, false, 1);
            break;
        }
    }
	
}
