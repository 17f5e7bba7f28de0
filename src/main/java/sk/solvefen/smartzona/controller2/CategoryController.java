/*
 * Shows one category of buttons. reload loads the category from CategoryRepository on first use
 * and afterwards rebuilds its buttons from the cached GridLayout. buildCategoryList turns visible
 * subcategories and objects into Candidate items and sorts them with DistanceComparator. It then
 * renders them either as a staggered RecyclerView grid in populateButtons or as ButtonView rows in
 * a LinearLayout in bindCategoryItems. getUsePictureAsBackground decides whether the category
 * picture becomes the background, a banner or an inline image. The category id travels in the
 * Bundle under PRM_CATEGORY_ID, and onCreate must bind the views before reload is called.
 */
package sk.solvefen.smartzona.controller2;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.DialogHelper;
import sk.solvefen.smartzona.StyleUtils;
import sk.solvefen.smartzona.adapter.ButtonAdapter;
import sk.solvefen.smartzona.data.CategoryRepository;
import sk.solvefen.smartzona.data.ContentFiles;
import sk.solvefen.smartzona.data.FileType;
import sk.solvefen.smartzona.data.ProjectRepository;
import sk.solvefen.smartzona.widget.ButtonView;
import sk.solvefen.smartzona.model.Candidate;
import sk.solvefen.smartzona.model.DistanceComparator;
import sk.solvefen.smartzona.model.GridLayout;
import sk.solvefen.smartzona.model.ProjectEntry;
import sk.solvefen.smartzona.siaf.R;

public class CategoryController extends BaseController
{
    public RecyclerView buttonRecycle;
    public RelativeLayout layout;
    public ImageView background;
    public ImageView image;
    public LinearLayout buttonPanel;
    public ScrollView scroll;
    /**
     * Taken from the bundle; it stays 0 when the key was never present.
     */
    private int categoryId;
    /**
     * Null until loadCategory succeeds, and reload uses that to choose between loading and
     * rebuilding.
     */
    GridLayout category;
    private ArrayList buttons;
    private ButtonAdapter buttonAdapter;

    public CategoryController(AppCompatActivity activity, View rootView)
    {
        super(activity, rootView);
    }




    /**
     * Derives a column width from the screen width in dp and hands the image size and the free
     * height to ButtonAdapter. It then fills the adapter's list with an optional banner followed
     * by the sorted candidates.
     */
    private void populateButtons(final ArrayList candidates)
    {

        // Forces at least one column, so the width division below never divides by zero.
        int columnCount = Math.max(category.getColumnCount(), 1);
        DisplayMetrics metrics  =  activity.getResources().getDisplayMetrics();


        /***** SPACING CALCULATION ************************************/

        int sideScrollPadding = 5;
        int columnSpacing = 2;
        // Measured in dp. A 1080 px screen at density 3 is 360 dp; removing 10 dp of side padding
        // leaves 350. With 3 columns, 6 dp of spacing leaves 344, so each column is about 114.7
        // dp.
        float viewWidth = metrics.widthPixels / metrics.density - sideScrollPadding * 2;
        viewWidth -= columnCount * columnSpacing;
        float columnWidth = viewWidth / columnCount;

        // Converts the dp width back to pixels; 114.7 dp at density 3 is about 344 px, and this
        // square size is used for each image.
        float imageSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, columnWidth, activity.getResources().getDisplayMetrics());

        // Subtracts columnCount image heights when the candidates outnumber the columns, and one
        // image height otherwise. With a 1920 px screen, 3 columns, 5 candidates and 344 px
        // images, that is 1920 - 1032 = 888 px.
        float freeVerticalSpace = metrics.heightPixels - (candidates.size() > columnCount ? columnCount * imageSize : imageSize);
        int padding = 30;
        int actionBarHeight = activity.getSupportActionBar().getHeight();
        // When the action bar reports height 0, 25 dp rounded up to whole pixels takes its place;
        // 30 dp of padding is added either way. At density 3 with no bar, that is 75 + 90 = 165
        // px.
        float verticalPadding = actionBarHeight == 0 ? (int) Math.ceil(25 * activity.getResources().getDisplayMetrics().density ) + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, activity.getResources().getDisplayMetrics()) : actionBarHeight + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, activity.getResources().getDisplayMetrics());
        // Can be negative when the images take more than the screen height; it is passed to
        // ButtonAdapter as it is.
        float freePixelSize = freeVerticalSpace - verticalPadding;

       // A new list on every call. The adapter below is built over it, so the banner and
       // candidates added later appear through notifyDataSetChanged.
       buttons = new ArrayList();


        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(columnCount,  OrientationHelper.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        buttonRecycle.setLayoutManager(staggeredGridLayoutManager);
        // Lets RecyclerView skip re-measuring itself when the adapter contents change.
        buttonRecycle.setHasFixedSize(true);


        buttonAdapter = new ButtonAdapter(buttons, R.layout.view_button_recycle, imageSize, freePixelSize, activity.getResources(), activity, false);
        buttonRecycle.setAdapter(buttonAdapter);


        // pickByDensity chooses one of the three picture names, and a banner is added only when
        // that file exists for this category.
        String imageFileName = StyleUtils.pickByDensity(category.getPictureMdpi(), category.getPictureHdpi(), category.getPictureXhdpi());
        if(ContentFiles.fileExists(FileType.ImgProjectFile, category.getId(), imageFileName))
        {
            // Flag 1 sends the picture to the background through a layout listener and gives the
            // banner no image name; any other value puts the file name on the banner. Both banners
            // use kind 4 and sort value -1 and go first in the list.
            if(category.getUsePictureAsBackground() == 1)
            {
                background.getViewTreeObserver().addOnGlobalLayoutListener(new HomeBackgroundLayoutListener(background, category.getUsePictureAsBackground(), category.getId(), category.getPictureMdpi(), category.getPictureHdpi(), category.getPictureXhdpi()));
               image.setVisibility(View.INVISIBLE);
                Candidate banner = new Candidate("", category.getId(), 4,"",-1, "");
                buttons.add(banner);
            }
            else
            {
                Candidate banner = new Candidate("", category.getId(), 4,"",-1, imageFileName);
                buttons.add(banner);
            }
        }

        // The candidates follow the banner in the order buildCategoryList sorted them.
        buttons.addAll(candidates);
        buttonAdapter.notifyDataSetChanged();
    }

    private void prepareViews()
    {
    }




    /**
     * List mode: adds one configured ButtonView per candidate to buttonPanel, which
     * buildCategoryList has already emptied, and then sets up the category picture.
     */
    private void bindCategoryItems (ArrayList candidates)
    {

        for (Candidate candidate: (ArrayList<Candidate>) candidates)
        {
            Log.e("smartzona.viewer", "LOADCAT BIND ADD - " + candidate.name);
            ButtonView btn = new ButtonView(activity);

            btn.configure(candidate.name, candidate.id, candidate.kind, candidate.action, candidate.image, activity);
            buttonPanel.addView(btn);
        }

        buttonPanel.invalidate();
        buttonPanel.refreshDrawableState();

        Log.e("smartzona.viewer", "LOADCAT BIND after " + buttonPanel.getChildCount());

        // Both bitmaps are cleared first, so a picture from an earlier build does not remain when
        // the file is now missing.
        image.setImageBitmap(null);
        background.setImageBitmap(null);


        String imageFileName = StyleUtils.pickByDensity(category.getPictureMdpi(), category.getPictureHdpi(), category.getPictureXhdpi());
        if(ContentFiles.fileExists(FileType.ImgProjectFile, category.getId(), imageFileName))
        {
            // Flag 1 hides the inline image and hands the picture to HomeBackgroundLayoutListener.
            // Any other value shows the bitmap inline and registers HomePanelLayoutListener with
            // the image, layout, panel and category.
            if(category.getUsePictureAsBackground() == 1)
            {
                background.getViewTreeObserver().addOnGlobalLayoutListener(new HomeBackgroundLayoutListener(background, category.getUsePictureAsBackground(), category.getId(), category.getPictureMdpi(), category.getPictureHdpi(), category.getPictureXhdpi()));
                image.setVisibility(View.INVISIBLE);
            }
            else
            {
                image.setVisibility(View.VISIBLE);
                image.setImageBitmap(ContentFiles.loadBitmap(FileType.ImgProjectFile, category.getId(), imageFileName));
                image.getViewTreeObserver().addOnGlobalLayoutListener(new HomePanelLayoutListener(image, layout, buttonPanel, category));
            }
        }


        buttonPanel.refreshDrawableState();
        buttonPanel.invalidate();
    }

    private void bindViews()
    {
        layout = (RelativeLayout) findView(R.id.category_layout);
        background = (ImageView) findView(R.id.category_background);
        image = (ImageView) findView(R.id.category_img);
        buttonPanel = (LinearLayout) findView(R.id.category_btn_panel);
        scroll = (ScrollView) findView(R.id.category_scroll);
        buttonRecycle = (RecyclerView) findView(R.id.category_btn_panel_recycle);
    }

    /**
     * Kind 1 marks subcategories and kind 2 marks objects; only entries whose visible flag is 1
     * become candidates.
     */
    private void buildCategoryList()
    {
        Log.e("smartzona.viewer", "LOADCAT BIND REMOVE " + categoryId);
        // Cleared even in grid mode, so rows from an earlier list-mode build do not remain.
        buttonPanel.removeAllViews();


        final ArrayList candidates = new ArrayList();
        for (GridLayout cat: category.subcategories)
        {
            if(cat.getVisible() == 1) candidates.add(new Candidate(cat.getName(), cat.getId(), 1, cat.getAction(), cat.getSortOrder(), cat.getIcon()));
        }


        // Stays null until the first project redirect needs it.
        List allowedProjectIds = null;
        for(ProjectEntry button: category.objects)
        {
            if(button.getVisible()==1)
            {
                //a redirect to a project is shown only if that project is part of the selected hierarchy
                if(button.getType().equalsIgnoreCase("REDIRECT") && button.getTargetClass().equals("PROJECT"))
                {
                    // The redirect test ignores case for REDIRECT but needs an exact PROJECT. The
                    // root project's child ids are loaded once per build and reused, so a category
                    // without such redirects never queries ProjectRepository.
                    if(allowedProjectIds == null)  allowedProjectIds = new ProjectRepository().getChildIds(AppSettings.getRootProjectId());
                    // A redirect whose target is not among the root project's children is skipped
                    // entirely.
                    if(!allowedProjectIds.contains(button.getRedirectProjectId())) continue;
                }
                candidates.add(new Candidate(button.getName(), button.getId(), 2, button.getType(), button.getSortOrder(), button.getIcon()));
            }
        }

        Log.e("smartzona.viewer", "LOADCAT BIND ADD " + category.objects.size() + "/" + category.subcategories.size());

        // Sorting happens before the mode split, so grid mode and list mode show the same order.
        Collections.sort(candidates, new DistanceComparator());
       // The mode is compared with GridLayout.MODE_GRID ignoring case, and any other mode uses the
       // list layout.
       if(category.getMode().equalsIgnoreCase(GridLayout.MODE_GRID))  populateButtons(candidates);
       else bindCategoryItems(candidates);


        // The default background color is the fallback that parseColor gets for the category's
        // color name.
        layout.setBackgroundColor(StyleUtils.parseColor(category.getColorName(), activity.getResources().getColor(R.color.default_background)));

    }

    /**
     * On a null result the error dialog shows and category stays null, so the next reload tries
     * loading again.
     */
    private void loadCategory()
    {
        category = new CategoryRepository().getCategoryById(categoryId, true);
        if(category != null)
        {
            Log.e("smartzona.viewer", "LOADCAT BIND " + categoryId);
            buildCategoryList();
        }
        else
        {
            //category not loaded properly or deleted
            DialogHelper.showErrorDialog(activity, false, true);
        }



    }


    @Override
    public void onEvent(int viewId, Object args)
    {
    }

    public void reload()
    {
        // The first call, and any call after a failed load, goes through the repository; later
        // calls rebuild from the cached category without reloading it.
        if(category == null)
        {
            Log.e("smartzona.viewer", "LOADCAT " + categoryId);
            loadCategory();
        }
        else buildCategoryList();
    }


    @Override
    public void onCreate(Bundle savedState)
    {
        // The bundle must be non-null here. The id is read only when the key is present; otherwise
        // the previous value, 0 at first, stays.
        if(savedState.containsKey("PRM_CATEGORY_ID")) categoryId = savedState.getInt("PRM_CATEGORY_ID");
        bindViews();
        prepareViews();
    }

    @Override
    public void onRestoreState(Bundle savedState)
    {
        // Unlike onCreate, this accepts a null bundle.
        if(savedState != null && savedState.containsKey("PRM_CATEGORY_ID")) categoryId = savedState.getInt("PRM_CATEGORY_ID");
    }

    @Override
    public void onSaveState(Bundle savedState)
    {
        // Stored under the same key that onCreate and onRestoreState read.
        savedState.putInt("PRM_CATEGORY_ID", categoryId);
    }

}
