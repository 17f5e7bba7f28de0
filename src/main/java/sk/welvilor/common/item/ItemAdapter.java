/*
 * Turns ListItem objects into row views for a list or spinner. Both view methods reuse a recycled
 * view or wrap the inflated layout in a new LinearLayout, then set the text view given by
 * textViewId. getView also loads the item's image by name, first from the current project's image
 * files and then from project id -1. It blanks the text of items whose text starts with #ICO:.
 */
package sk.welvilor.common.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.data.ContentFiles;
import sk.solvefen.smartzona.data.FileType;
import sk.solvefen.smartzona.siaf.R;

public class ItemAdapter extends ArrayAdapter {

	 int extraResId;
	 int textViewId;
	 int layoutResId;
	 Context context;

	public ItemAdapter(Context context, int layout, int textViewResourceId, int extraDataLayout, List items) {
		super(context, layout, items);
		this.layoutResId = layout;
		this.context = context;
		extraResId = extraDataLayout;
        this.textViewId = textViewResourceId;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
	View view;

		ListItem listItem = (ListItem) getItem(position);
		if (convertView == null) {
			LinearLayout newListItemView = new LinearLayout(getContext());

			LayoutInflater inflater = (LayoutInflater)getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(layoutResId, newListItemView, true);
			view = newListItemView;
		}else{
			// Views created here are always LinearLayout wrappers, so this cast holds for views
			// this adapter produced.
			view = (LinearLayout)convertView;
		}

		TextView tv = (TextView) view.findViewById(textViewId);
		tv.setText(listItem.getText());

		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Check if an existing view is being reused, otherwise inflate the view
		View view;

			ListItem listItem = (ListItem) getItem(position);
			if (convertView == null) {
				LinearLayout newListItemView = new LinearLayout(getContext());

				LayoutInflater inflater = (LayoutInflater)getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE);
				inflater.inflate(layoutResId, newListItemView, true);
				view = newListItemView;
			}else{
				view = (LinearLayout)convertView;
			}

			TextView text = (TextView) view.findViewById(textViewId);

			ImageView image = (ImageView) view.findViewById(R.id.item_code_list_img);
			// Cleared first because a recycled row could still show another item's bitmap when no
			// image file is found.
			image.setImageBitmap(null);
			if(listItem.getImageName().length()>0){
				// Project-specific images take precedence. Project id -1 is only consulted when
				// the current project has no file of that name.
				if(ContentFiles.fileExists(FileType.ImgProjectFile, AppSettings.currentProjectId, listItem.getImageName())){
					image.setImageBitmap(ContentFiles.loadBitmap(FileType.ImgProjectFile, AppSettings.currentProjectId, listItem.getImageName()));
				}else if(ContentFiles.fileExists(FileType.ImgProjectFile, -1, listItem.getImageName())){
					image.setImageBitmap(ContentFiles.loadBitmap(FileType.ImgProjectFile, -1, listItem.getImageName()));
				}

			}
			String itemText = listItem.getText();
			// Such items show only their image. ListItem.getDisplayText produces this prefix for
			// items that have no text.
			text.setText(((itemText.startsWith("#ICO:"))?"":itemText));

		return view;
	}
}
