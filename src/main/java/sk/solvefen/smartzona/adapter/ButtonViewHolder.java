/*
 * Caches the child views of one grid row, looked up by id once when the holder is created.
 * ButtonAdapter can then show or hide banner and button views on each bind without repeated
 * lookups.
 */
package sk.solvefen.smartzona.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sk.solvefen.smartzona.siaf.R;

public class ButtonViewHolder extends RecyclerView.ViewHolder {
	
	public RelativeLayout background;
	public RelativeLayout panel;
    public ImageView image;
    public ImageView banner;
    public TextView text;
    public TextView textCenter;
    public LinearLayout languages;
    public ImageButton drawerButton;
    final ButtonAdapter owner;
    
    public ButtonViewHolder(ButtonAdapter owner, View v) {
        super(v);
        this.owner = owner;

        // Banner and button rows share one inflated layout, so every id must exist in it. A
        // missing id leaves the field null and the adapter's bind would fail on it.
        background = v.findViewById(R.id.view_button_recycle_background);
        panel = v.findViewById(R.id.view_button_recycle_panel);
    	image = v.findViewById(R.id.view_button_recycle_img);
    	banner = v.findViewById(R.id.view_button_recycle_banner);
    	text = v.findViewById(R.id.view_button_recycle_txt);
    	textCenter = v.findViewById(R.id.view_button_recycle_txt_center);
    	languages = v.findViewById(R.id.view_button_recycle_languages);
    	drawerButton = v.findViewById(R.id.view_button_recycle_drawer);
    }
}
