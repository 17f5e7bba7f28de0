/*
 * Base for screen controllers that hold an activity and an optional root view. findView searches
 * the root view when one is set and the activity otherwise. Subclasses override the empty event
 * and lifecycle hooks.
 */
package sk.solvefen.smartzona.controller2;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class BaseController {

    protected AppCompatActivity activity;
    protected  View rootView;
    private View.OnClickListener clickListener;



    public BaseController(AppCompatActivity activity, View rootView)
    {
        this.activity = activity;
        this.rootView = rootView;

        // The cast throws for an activity that does not implement View.OnClickListener; the
        // exception is caught and clickListener stays null.
        try
        {
            clickListener = (View.OnClickListener)this.activity;
        }
        catch (Exception e)
        {
            // activity does not handle clicks
        }
    }

    public View findView(int id)
    {
        return rootView != null ? rootView.findViewById(id) : activity.findViewById(id);
    }


    public void onEvent(int viewId, Object args)
    {

    }

    public void onCreate(Bundle savedState)
    {

    }

    public void onRestoreState(Bundle savedState)
    {

    }

    public void onSaveState(Bundle savedState)
    {

    }


}
