/*
 * Home screen controller that shows the active project's visible root categories and category-0
 * objects, either as a grid or as a scrolling list of buttons. reload looks up the active project,
 * builds Candidate entries, sorts them with DistanceComparator and passes them to showButtons or
 * showItems according to the project's layout mode. Both modes may add a project picture: as a
 * full background fitted by a layout listener, as a top image sized by HomePanelLayoutListener, or
 * as a kind 4 first grid entry. onCreate must run before reload, because findViews fills the view
 * fields that every other method and the layout listeners use.
 */
package sk.solvefen.smartzona.controller2;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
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
import sk.solvefen.smartzona.CustomLogoProvider;
import sk.solvefen.smartzona.StyleUtils;
import sk.solvefen.smartzona.adapter.ButtonAdapter;
import sk.solvefen.smartzona.data.CategoryRepository;
import sk.solvefen.smartzona.data.ContentFiles;
import sk.solvefen.smartzona.data.FileType;
import sk.solvefen.smartzona.data.ObjectDao2;
import sk.solvefen.smartzona.data.ProjectRepository;
import sk.solvefen.smartzona.widget.ButtonView;
import sk.solvefen.smartzona.model.Candidate;
import sk.solvefen.smartzona.model.Catalog;
import sk.solvefen.smartzona.model.DistanceComparator;
import sk.solvefen.smartzona.model.GridLayout;
import sk.solvefen.smartzona.model.ProjectEntry;
import sk.solvefen.smartzona.siaf.R;

public class HomeScreen extends BaseController {

	private View.OnClickListener clickListener = new HomeClickListener(this);
	
    public RelativeLayout homeLayout;
    public ImageView backgroundView;
	public ImageView homeImage;
	public LinearLayout buttonPanel;
	public ScrollView homeScroll;
	public RecyclerView buttonRecycle;
	/**
	 * Active project, set by reload and null until then or when the project is not found. The
	 * layout listeners read it too.
	 */
	Catalog config;
	
	/**
	 * Backing list of the grid adapter. showButtons replaces it on each call.
	 */
	private ArrayList buttons;
	private ButtonAdapter buttonAdapter;
	
	
	public HomeScreen(android.support.v7.app.AppCompatActivity activity, View parent) {
		super(activity, parent);
	}

	
	public void initialize() {
	}

    /**
     * Grid mode: builds a new staggered grid adapter, puts an optional logo entry first, then the
     * sorted items, and notifies the adapter once at the end.
     */
    private void showButtons(ArrayList items) {
        buttonRecycle.setVisibility(View.VISIBLE);
        // A configured column count of 0 or less is treated as 1, which avoids a division by zero
        // below.
        int columnCount = Math.max(config.getGridColumns(), 1);

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float spacing = 10;
        // Screen width in dp minus 10 dp spacing and 2 dp per column, split per column. For 1080
        // px at density 3 with 2 columns: (360 - 10 - 4) / 2 = 173 dp, which becomes 519 px.
        float buttonWidth =  (metrics.widthPixels / metrics.density - spacing - columnCount * 2) / columnCount;
        buttonWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, buttonWidth, activity.getResources().getDisplayMetrics());

        float buttonHeight = 0;
        buttonHeight = metrics.heightPixels;
        // The available height is the screen height minus one button width per column when there
        // are more items than columns, otherwise minus one button width. For 1920 px, 5 items and
        // 2 columns: 1920 - 2 * 519 = 882.
        if (items.size() > columnCount) {
            buttonHeight -= columnCount * buttonWidth;
        } else {
            buttonHeight -= buttonWidth;
        }
        // A value of 0 falls back to 25 dp rounded up to pixels, at density 3 ceil(75) = 75 px.
        // Either value is taken as pixels and gets 30 dp added.
        int bottomPadding = activity.getSupportActionBar().getHeight();
        float padding = 25;
        float bottomOffset;
        if (bottomPadding == 0) {
            bottomPadding = (int) Math.ceil(padding * activity.getResources().getDisplayMetrics().density);
        }
        // With a 168 px action bar at density 3: 168 + 90 = 258, leaving 882 - 258 = 624 px for
        // buttonHeight.
        bottomOffset = bottomPadding + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, activity.getResources().getDisplayMetrics());
        buttonHeight -= bottomOffset;
        
        // Created before the adapter is built and filled afterwards, so the adapter must share
        // this list instance for notifyDataSetChanged to show the entries.
        buttons = new ArrayList();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        buttonRecycle.setLayoutManager(layoutManager);
        buttonRecycle.setHasFixedSize(true);
        
        buttonAdapter = new ButtonAdapter(buttons, R.layout.view_button_recycle, buttonWidth, buttonHeight, activity.getResources(), activity, false);
        buttonRecycle.setAdapter(buttonAdapter);
        
        // check if project logo is available
        String filename = StyleUtils.pickByDensity(config.getHomePictureMdpi(), config.getHomePictureHdpi(), config.getHomePictureXhdpi());
        // Any logo entry is a kind 4 Candidate added before the items, so it always comes first in
        // the grid.
        if (ContentFiles.fileExists(FileType.ImgProjectFile, config.getId(), filename)) {
            if (config.getUsePictureAsBackground() == 1) { // full image as background

                // In background mode the picture is drawn behind the grid by the listener, and the
                // grid's first entry carries only an optional custom logo resource.
                backgroundView.getViewTreeObserver().addOnGlobalLayoutListener(new HomeBackgroundLayoutListener(this));
                
                homeImage.setVisibility(View.INVISIBLE);

                String projectName = "";
                String mapType = "";
                if (config != null) {
                    projectName = config.getName();
                    mapType = config.getMapType();
                }
                if (CustomLogoProvider.getCustomLogoResource(projectName, mapType) != 0
                        && AppSettings.getActiveProjectId() == AppSettings.currentProjectId) {
                    Candidate c = new Candidate("", config.getId(), 4, "", -1,
                            "RES:" + CustomLogoProvider.getCustomLogoResource(projectName, mapType));
                    buttons.add(c);
                } else {
                    Candidate c = new Candidate("", config.getId(), 4, "", -1, "");
                    buttons.add(c);
                }
            } else { // project logo as first item in grid
                // Without background mode, the density-picked picture file itself becomes the
                // first grid entry.
                Candidate c = new Candidate("", config.getId(), 4, "", -1, filename);
                buttons.add(c);
            }
        } else { // project logo not available, a custom logo resource may be used in grid
            String projectName = "";
            String mapType = "";
            if (config != null) {
                projectName = config.getName();
                mapType = config.getMapType();
            }
            if (CustomLogoProvider.getCustomLogoResource(projectName, mapType) != 0
                    && AppSettings.getActiveProjectId() == AppSettings.currentProjectId) {
                Candidate c = new Candidate("", config.getId(), 4, "", -1,
                        "RES:" + CustomLogoProvider.getCustomLogoResource(projectName, mapType));
                buttons.add(c);

            }

        }
        // Items follow any logo entry, so a logo entry can only be at index 0.
        buttons.addAll(items);
        
        buttonAdapter.notifyDataSetChanged();

    }

    /**
     * Must run before any other method that touches the view fields. onCreate calls it first.
     */
    private void findViews() {
        homeLayout = (RelativeLayout) findView(R.id.home_layout);
        backgroundView = (ImageView) findView(R.id.home_background);
		homeImage = (ImageView) findView(R.id.home_img);
		buttonPanel = (LinearLayout) findView(R.id.home_btn_panel);
		homeScroll = (ScrollView) findView(R.id.home_scroll);
	    buttonRecycle = (RecyclerView) findView(R.id.home_btn_panel_recycle);
    }

    /**
     * Fill in scrollview with buttons in list layout
     */
    private void showItems(ArrayList items) {
    	int c = items.size();
    	Candidate cd;
    	ButtonView bv;
    	// Appends one ButtonView per candidate. reload empties buttonPanel beforehand, so buttons
    	// do not pile up across reloads.
    	for(int i=0; i < c; i++) {
    		cd = (Candidate)items.get(i);
    		bv = new ButtonView(activity);
    		bv.configure(cd.name, cd.id, cd.kind, cd.action, cd.image, activity);
    		buttonPanel.addView(bv);
    	}
    	homeScroll.setVisibility(View.VISIBLE);
		homeImage.setVisibility(View.VISIBLE);
		homeImage.setImageBitmap(null);
		// Height 0 with weight 1 lets the image fill the space the list leaves.
		// HomePanelLayoutListener later replaces this with a fixed height.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) homeImage.getLayoutParams();
		params.height = 0;
		params.weight = 1;
		homeImage.setLayoutParams(params);

        // Clears any background picture from an earlier grid or background-mode reload.
        backgroundView.setImageBitmap(null);

		// check if project logo is available
		String filename = StyleUtils.pickByDensity(config.getHomePictureMdpi(), config.getHomePictureHdpi(), config.getHomePictureXhdpi());
        if (ContentFiles.fileExists(FileType.ImgProjectFile, config.getId(), filename)) {
            if (config.getUsePictureAsBackground() == 1) { // full image as background

                // resize
                backgroundView.getViewTreeObserver().addOnGlobalLayoutListener(new HomeImageLayoutListener(this));

                // set full image height
                params = (LinearLayout.LayoutParams) homeImage.getLayoutParams();
                params.height = 0;
                params.weight = 1;
                homeImage.setLayoutParams(params);
                
                // INVISIBLE rather than GONE keeps the image's weighted space, so the list stays
                // below it over the background picture.
                homeImage.setVisibility(View.INVISIBLE);
            } else { // standard image enable for home screen
                homeImage.setVisibility(View.VISIBLE);
                homeImage.setImageBitmap(ContentFiles.loadBitmap(FileType.ImgProjectFile, config.getId(), filename));
                // The image height is set after layout, once the panel's height is known.
                homeImage.getViewTreeObserver().addOnGlobalLayoutListener(new HomePanelLayoutListener(this));
            }
        }
    	
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Views are bound here. reload, which fills the content, is called separately.
    	findViews();
        initialize();
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveState(Bundle outState) {
    }

    @Override
    public void onEvent(int eventId, Object target) {
        // Event 1301 hides the image, the list and the grid before a reload rebuilds them. Other ids,
        // including clicks forwarded by HomeClickListener, are ignored.
        switch (eventId) {
            case 1301:
                homeImage.setVisibility(View.INVISIBLE);
                homeScroll.setVisibility(View.INVISIBLE);
                buttonRecycle.setVisibility(View.INVISIBLE);
                homeImage.requestLayout();
                homeScroll.requestLayout();
                break;
        }
    }

	public void reload(boolean addToStack) {
        // Hides the old content first. If the project is not found, the screen stays hidden and
        // nothing else changes apart from the cleared list.
        onEvent(1301, null);

		int projectId = AppSettings.getActiveProjectId();

		ProjectRepository pr = new ProjectRepository();
        config = pr.getById(projectId); // here only ActiveProject
		// Cleared before the null check, so a missing project also removes the old list buttons.
		buttonPanel.removeAllViews();
		if (config != null) {
            // Falls back to the default background color when the project's color can't be parsed,
            // as the second argument suggests.
            homeLayout.setBackgroundColor(StyleUtils.parseColor(config.getBackgroundColor(), activity.getResources().getColor(R.color.default_background)));
            ArrayList<GridLayout> glist = new CategoryRepository().getRootCategories(projectId);
            // in list must be data for view directly usable in adapter
            ArrayList<Candidate> candidates = new ArrayList<Candidate>();
            int c = glist.size();
            GridLayout row;
            for (int i = 0; i < c; i++) {
                row = glist.get(i);
                // Only visible root categories become candidates, with kind 1.
                if (row.getVisible() == 1) {
                    candidates.add(new Candidate(row.getName(), row.getId(), 1, row.getAction(),
                            row.getSortOrder(), row.getIcon()));
                }
            }

            // Visible objects in category 0 of the project become candidates, with kind 2.
            ArrayList<ProjectEntry> olist = new ObjectDao2().findByProjectCategory(projectId, 0);
            List<Integer> childProjectIds = null;

            ProjectEntry o;
            c = olist.size();
            for(int i=0; i < c; i++) {
                o = olist.get(i);
                if (o.getVisible() == 1) {
                    if (o.getAction().equalsIgnoreCase("REDIRECT") &&
                            o.getTargetClass().equals("PROJECT")) { // redirect to a project is shown only for child projects

                        // Child project ids are fetched lazily, at most once per reload, and only
                        // if a project redirect is found.
                        if (childProjectIds == null) {
                            childProjectIds = pr.getChildIds(AppSettings.getRootProjectId());
                        }

                        // A redirect to a project outside the root project's children is skipped.
                        if (!childProjectIds.contains(o.getRedirectProjectId())) {
                            continue;
                        }

                    }
                    candidates.add(new Candidate(o.getName(), o.getId(), 2, o.getAction(),
                            o.getSortOrder(), o.getIcon()));
                }
            }
            // Categories and objects are sorted together, so kinds 1 and 2 may interleave.
            Collections.sort(candidates, new DistanceComparator());
            // Any layout mode other than grid, compared without regard to case, uses the list.
            if (config.getLayoutMode().equalsIgnoreCase(Catalog.MODE_GRID)) {
                showButtons(candidates);
            } else {
                showItems(candidates);
            }
        }
		
	}

}
