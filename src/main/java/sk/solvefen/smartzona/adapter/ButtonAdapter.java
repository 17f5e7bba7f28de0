/*
 * Binds Candidate items into a staggered button grid. Banner rows carry an optional drawer button
 * and a row of flag buttons built from the active project's list. Other rows become fixed-size
 * buttons with an optional image, a name, and colours, text and alignment read from
 * ParentButtonDao. A row click goes through ForwardingClickListener to ButtonClickListener, which
 * finds the item from the position stored as the row's tag. Images and route records are read from
 * project files and the database during each bind.
 */
package sk.solvefen.smartzona.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.StyleUtils;
import sk.solvefen.smartzona.data.ContentFiles;
import sk.solvefen.smartzona.data.FileType;
import sk.solvefen.smartzona.data.ParentButtonDao;
import sk.solvefen.smartzona.model.Candidate;
import sk.solvefen.smartzona.model.RouteRecord;
import sk.welvilor.common.item.ListItem;
import sk.solvefen.smartzona.siaf.R;

/**
 * Adapter for the button grid. Rows whose Candidate kind is 4 are full-width banners and all
 * others are grid buttons. Every bind resets all visibility and layout params because recycled
 * holders may last have shown the other row kind.
 */
public class ButtonAdapter extends RecyclerView.Adapter
{
	AppCompatActivity activity;
	/**
	 * Package-private so listeners can read it. ForwardingClickListener looks it up on each click,
	 * so replacing it changes behaviour for rows already inflated.
	 */
	View.OnClickListener itemClickListener = new ButtonClickListener(this);
	/**
	 * Raw list whose elements are cast to Candidate when bound and clicked, so any other element
	 * type fails with ClassCastException.
	 */
	List items;
	
	private int layoutResId;
	/**
	 * Width and height in pixels given to each grid button's panel.
	 */
	private float iconSize;
	/**
	 * Height in pixels of a banner row; grid rows keep MATCH_PARENT height.
	 */
	private float rowHeight;
	private Resources resources;
	/**
	 * Notified each time the final position is bound, including rebinds while scrolling.
	 */
	private BindCompleteListener lastItemListener;
	private boolean showDrawerButton;
	
	public ButtonAdapter(List objects, int layoutResourceId, float iconSize, float rowHeight, Resources resources, AppCompatActivity activity, boolean showDrawerButton) {
		this.items = objects;
	    layoutResId = layoutResourceId;
	    this.iconSize = iconSize;
	    this.activity = activity;
	    this.rowHeight = rowHeight;
	    this.resources = resources;
	    this.showDrawerButton = showDrawerButton;
	}
	
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    	return inflateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
    	bindButton((ButtonViewHolder) viewHolder, position);
    }
    
    public void bindButton(ButtonViewHolder holder,final int position) {
    	    	 		
    	Candidate b = (Candidate)items.get(position);
    	
    	// ButtonClickListener casts this tag back to int to find the Candidate, so it must be the
    	// adapter position.
    	holder.itemView.setTag(position);
    	
    	// banner row spanning the whole width
    	if (b.kind==4)
    	{
    		StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    		lp.setFullSpan(true);
    		// Full span makes the banner cross every column; its width fills the parent and its
    		// height comes from rowHeight.
    		lp.height=(int)rowHeight;
    		holder.itemView.setLayoutParams(lp);
    		
    		holder.background.setVisibility(View.GONE);
    		holder.banner.setVisibility(View.VISIBLE);
    		holder.languages.setVisibility(View.VISIBLE);
    		holder.drawerButton.setVisibility(View.GONE);	
    		
    		// An image such as "RES:2131230720" is read as a decimal drawable resource id after the
    		// four-character prefix. Any other image is a file name. Banner rows need a
    		// non-null image.
    		if (b.image.startsWith("RES:"))
    			holder.banner.setImageResource( Integer.parseInt(b.image.substring(4)));
    		else				
    			holder.banner.setImageBitmap(ContentFiles.loadBitmap(FileType.ImgProjectFile, b.id, b.image));
    		
    		// add languages
    		holder.languages.removeAllViews();
    		
    		// add drawer open/close button
    		if (showDrawerButton)
    		{
    			// Flag buttons are rebuilt on each bind into the container emptied above, so a
    			// recycled banner never keeps buttons from an earlier bind. With showDrawerButton
    			// false the container stays empty.
    			holder.drawerButton.setVisibility(View.VISIBLE);
    			holder.drawerButton.setOnClickListener(new DrawerClickListener(this));
    			
    			// Entries whose image name is empty are skipped.
    			List<ListItem> projectList = AppSettings.getProjectList(AppSettings.getActiveProjectId());
	         		
	         	DisplayMetrics metrics = activity.getResources().getDisplayMetrics();

	         	// Flags are scaled against one eighth of the screen width, e.g. 1080 px wide gives
	         	// 135.
	         	int buttonSize = metrics.widthPixels/8;
	         	
	         	// 5 dp converted for the current density, e.g. 10 px at density 2.0.
	         	int buttonPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, metrics);	
	         	
	         	for(ListItem item :projectList)
	         	{
	         		if (item.getImageName().length()>0)
	         		{
	         			ImageButton bt = null;
	         			
	         			// The flag is looked up among the active project's files first, then under
	         			// project id -1. When neither has it, no button is added.
	         			if(ContentFiles.fileExists(FileType.ImgProjectFile, AppSettings.getActiveProjectId(), item.getImageName()))
	         			{
	         				int height =AppSettings.appContext.getResources().getInteger(R.integer.toolbar_icon_height);
	         				
	         				Bitmap flag = ContentFiles.loadScaledBitmap(FileType.ImgProjectFile, AppSettings.getActiveProjectId(), item.getImageName(), buttonSize);
	         				bt = new ImageButton(activity);
	         				bt.setImageBitmap(flag);
	         			}
	         			else if(ContentFiles.fileExists(FileType.ImgProjectFile, -1, item.getImageName()))
	         			{
	         				int height =AppSettings.appContext.getResources().getInteger(R.integer.toolbar_icon_height);
	         				
	         				Bitmap flag = ContentFiles.loadScaledBitmap(FileType.ImgProjectFile, -1, item.getImageName(), buttonSize);
	         				bt = new ImageButton(activity);
	         				bt.setImageBitmap(flag);
	         			}
	         			if (bt!=null)
	         			{
	         				bt.setBackgroundColor(Color.TRANSPARENT);
	         				bt.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
	         				// LanguageClickListener unboxes this tag as an int, so getType must
	         				// yield an Integer.
	         				bt.setTag(item.getType());
	         				
	         				holder.languages.addView(bt);                             				
	         				bt.setOnClickListener(new LanguageClickListener(this));
	         			}
	         		}
	         	}
	             
             }
    	}
    	else
    	{		
	    	// The default background is set before the route record is read. A route without a
	    	// background colour therefore shows the default rather than a recycled row's colour.
	    	holder.background.setBackgroundColor(resources.getColor(R.color.button_default_background));
	    	holder.banner.setVisibility(View.GONE);
	    	holder.background.setVisibility(View.VISIBLE);
	    	holder.languages.setVisibility(View.GONE);
	    	holder.drawerButton.setVisibility(View.GONE);
	    	
	    	// make MATCH_PARENT
	    	StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    		lp.setFullSpan(false);
    		holder.itemView.setLayoutParams(lp);
    		
	    	// set icon size
	    	ViewGroup.LayoutParams lp2 = holder.panel.getLayoutParams();
	    	
	    	// Mutates the panel's params from the inflated layout, then reassigns them so the new
	    	// size is laid out.
	    	lp2.width = (int)iconSize;
	    	lp2.height = (int)iconSize;
	    	
	    	holder.panel.setLayoutParams(lp2);
	    	
	    	// Defaults to the centred text view, and switches to the caption under the image only
	    	// when the image file is found.
	    	TextView textView = holder.textCenter;
	    	holder.image.setVisibility(View.GONE);
	    	holder.text.setVisibility(View.GONE);
	    	holder.textCenter.setVisibility(View.VISIBLE);
	    	
	    	// load image
	    	if (b.image!=null && b.image.length()>0)
	    	{
	    		if (ContentFiles.fileExists(FileType.ImgProjectFile, AppSettings.getActiveProjectId(), b.image))
	    		{
					Drawable img = Drawable.createFromPath(ContentFiles.getFilePath(FileType.ImgProjectFile, AppSettings.getActiveProjectId(), b.image));
					
					holder.image.setImageDrawable(img);
					holder.image.setVisibility(View.VISIBLE);
					holder.text.setVisibility(View.VISIBLE);
					holder.textCenter.setVisibility(View.GONE);
					
		    		textView = holder.text;
					
	    		}
	    	}
	    	
	    	// set text
	    	if (b.name.length()>0)
	    	{
	        	textView.setText(b.name);
	    	}
	    	else
	    		textView.setText("");
	    	
	        // a recycled holder may still show an earlier route's text colour and alignment
	        textView.setTextColor(resources.getColor(R.color.button_default_text));
	        textView.setGravity(Gravity.CENTER);
	        // textAlignment exists from API 17 (JELLY_BEAN_MR1); older devices rely on gravity
	        // alone.
	        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
	        	textView.setTextAlignment(TextView.TEXT_ALIGNMENT_GRAVITY);

	        // set button routing parameters
	        RouteRecord rr = new ParentButtonDao().findByParent(b.id, b.kind==1 ? "C":"O");	        
	        
	        // The record is looked up with "C" for kind 1 and "O" for every other kind. A null
	        // record keeps the defaults set above.
	        if (rr!=null)
	        {
            	// 0 is the fallback for a missing or unparsable colour and means no override. A
            	// colour that parses to 0 (fully transparent) therefore also leaves the default.
            	int textColor = StyleUtils.parseColor(rr.getTextColor(),0);
            	
            	if (textColor!=0)
            	{
            		textView.setTextColor(textColor);
            	}
            		
            	int bgColor = StyleUtils.parseColor(rr.getBackgroundColor(),0);
            	
            	if (bgColor!=0)
            	{
            		holder.background.setBackgroundColor(bgColor);
            	}
            		
            	if (rr.getText().length()>0)
            		textView.setText(rr.getText());
            	
            	// RIGHT and LEFT match ignoring case, and any other value, empty included, centres
            	// the text. LEFT changes only textAlignment, leaving gravity at the CENTER set
            	// above.
            	if (rr.getAlign().equalsIgnoreCase("RIGHT"))
            	{
            		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
            			textView.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_END);
            		textView.setGravity(Gravity.RIGHT);
            	}
            	else if (rr.getAlign().equalsIgnoreCase("LEFT"))
            	{
            		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
            			textView.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START);
            	}
            	else
            	{
            		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
            			textView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                	textView.setGravity(Gravity.CENTER);
            	}
            }
	     }
	     // raise event
	     if (lastItemListener!=null && position==getItemCount()-1)
	    	 lastItemListener.onLastItemBound();
	}
    
    public ButtonViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
    	
        // attachToRoot is false because RecyclerView adds the view itself. One layout serves both
        // row kinds, so viewType is not consulted.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false);
        view.setOnClickListener(new ForwardingClickListener(this));

		return new ButtonViewHolder(this, view);
    }
}
