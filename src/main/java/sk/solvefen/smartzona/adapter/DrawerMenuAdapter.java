/*
 * Builds drawer menu rows from Unit items. Rows flagged active are collapsed. Every other row is
 * coloured from the active project's SectionList style and given its name and, when the file
 * exists, an icon. The style is fetched through DrawerDao and kept in two static fields shared by
 * all instances, keyed by project id, so a new lookup happens only after a project change or when
 * no style is stored. getView must call bindViews before touching the row fields, because those
 * fields are overwritten for each row.
 */
package sk.solvefen.smartzona.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.StyleUtils;
import sk.solvefen.smartzona.data.ContentFiles;
import sk.solvefen.smartzona.data.DrawerDao;
import sk.solvefen.smartzona.data.FileType;
import sk.solvefen.smartzona.model.SectionList;
import sk.solvefen.smartzona.model.Unit;
import sk.solvefen.smartzona.siaf.R;

public class DrawerMenuAdapter extends ArrayAdapter
{	
	Context context; 
	int layoutResId;

	/**
	 * Static, so the cache outlives any one adapter. It counts only while cachedProjectId equals
	 * the active project and cachedStyle is non-null.
	 */
	public static SectionList cachedStyle;
	public static int cachedProjectId;

	public DrawerMenuAdapter(Context context, int layoutResourceId, SectionList style, List<Unit> objects)
	{
		super(context, layoutResourceId, objects);
		
	    layoutResId = layoutResourceId;
	    this.context = context;
	}

	private RelativeLayout menuLayout; 
	private ImageView menuIcon;
	private TextView menuText;	
	/**
	 * Stores the views in instance fields rather than a holder, so they belong to whichever row
	 * getView is building at the moment.
	 */
	private void bindViews(View view)
	{
		menuLayout = view.findViewById(R.id.drawer_menu_type_menu);
		menuIcon = view.findViewById(R.id.drawer_menu_type_menu_img);
		menuText = view.findViewById(R.id.drawer_menu_type_menu_text);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup)
	{    	
	    Unit rowItem = (Unit) getItem(position);	  
	    LinearLayout mainlayout; 
	    
	    // A recycled convertView is cast to LinearLayout, which holds because each row returned
	    // here is the wrapper built in this branch.
	    if (convertView == null) 
	    {
	        // inflate the layout
	    	mainlayout = new LinearLayout(getContext());
		    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    inflater.inflate(layoutResId, mainlayout, true);
	    }
	    else
	    	mainlayout = (LinearLayout) convertView;
	    
	    // find the row views
	    bindViews(mainlayout);
	    
	    ListView lv = (ListView)viewGroup;
	    
	    
	    // Active rows collapse to GONE and take no space. Inactive rows must be set VISIBLE again,
	    // because a recycled row may have been hidden.
	    if (rowItem.active)
	    	mainlayout.setVisibility(View.GONE);
	    else
	    	mainlayout.setVisibility(View.VISIBLE);
	    
	    menuLayout.setVisibility(View.GONE);
	    
	    if (!rowItem.active)
	    {
		    // style is cached per active project
		    SectionList style = null;
		    
		    if (cachedProjectId == AppSettings.getActiveProjectId() && cachedStyle!=null)
		    	style = cachedStyle;
		    else
		    {		    
		    	DrawerDao dao = new DrawerDao();
		    	// If the lookup throws, the cache is left untouched and the next row tries again.
		    	// If it returns null, the cache stores null and the non-null check above still
		    	// forces a retry.
		    	try
		    	{
		    		style = dao.getByProject(AppSettings.getActiveProjectId());
		    		cachedStyle = style;
		    		cachedProjectId = AppSettings.getActiveProjectId();
		    	}
		    	catch (Exception ex)
		    	{
				
		    	}
		    }
	    
	      // With no stored style, a default SectionList supplies the style values.
	      if (style ==null)
	      {
			style = new SectionList();
	      }
	    
	      // create state list drawable
	      StateListDrawable backgroundDraw = StyleUtils.createColorStateDrawable(
	    				style.getMenuColor(), style.getMenuSelectedColor(), 
	    				context.getResources().getColor(R.color.drawer_menu_type_menu),
	    				context.getResources().getColor(R.color.drawer_menu_type_menu_selected));
	      
	      ColorStateList textDraw = StyleUtils.createColorStateList(
	    				style.getTextColor(), style.getTextSelectedColor(), 
	    				context.getResources().getColor(R.color.drawer_menu_type_menu_text),
	    				context.getResources().getColor(R.color.drawer_menu_type_menu_text_selected));
		    
	    	// setBackground exists only from API 16 (JELLY_BEAN), so older devices use
	    	// setBackgroundDrawable.
	    	if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
	    	{
	    		menuLayout.setBackgroundDrawable(backgroundDraw);
	    	}
	    	else
	    		menuLayout.setBackground(backgroundDraw);
	    	
	    	menuText.setTextColor(textDraw);
	    	menuLayout.setVisibility(View.VISIBLE);
	    	menuText.setText(rowItem.getName());
	    	
	    	// INVISIBLE rather than GONE keeps the icon's space, so the text lines up whether or
	    	// not the icon file exists.
	    	menuIcon.setVisibility(View.INVISIBLE);
	    	
	    	// load menu icon
	    	if(rowItem.getIconName().length()>0 && ContentFiles.fileExists(FileType.ImgProjectFile, AppSettings.getActiveProjectId(), rowItem.getIconName()))
	    	{	
	    		StateListDrawable imgDraw = StyleUtils.createIconDrawable(context.getResources(), FileType.ImgProjectFile, AppSettings.getActiveProjectId(), rowItem.getIconName());
	    		
	    		menuIcon.setImageDrawable(imgDraw);
	    		menuIcon.setClickable(true);
			    	
	    		menuIcon.setVisibility(View.VISIBLE);
	    	}
	    }

	    return mainlayout;
	}
}
