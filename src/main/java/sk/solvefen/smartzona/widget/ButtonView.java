/*
 * Builds a tappable button whose look comes from a stored style record, and runs a navigation
 * action when it is tapped. configure must run once after construction. It inflates and binds the
 * child views, finds the record by page id and action type, then applies colors, label height,
 * alignment, text or HTML and an optional image. Button and image heights are matched later by the
 * layout-pass helpers and, for HTML, by WebPageClient. Taps pass a 500 ms debounce in onClick
 * before performAction runs.
 */
package sk.solvefen.smartzona.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.NavigationHelper;
import sk.solvefen.smartzona.StyleUtils;
import sk.solvefen.smartzona.ViewerNavigator;
import sk.solvefen.smartzona.data.ContentFiles;
import sk.solvefen.smartzona.data.FileType;
import sk.solvefen.smartzona.data.ParentButtonDao;
import sk.solvefen.smartzona.fragment.SettingsFragment;
import sk.solvefen.smartzona.model.RouteRecord;
import sk.solvefen.smartzona.siaf.R;

public class ButtonView extends FrameLayout implements View.OnClickListener {

    /**
     * Package-private so the sync helpers in this package can read and resize them; they stay null
     * until configure binds them.
     */
    RelativeLayout background;
    Button button;
    TextView label;
    ImageView image;
    private LinearLayout layout;
    private WebView webView;

    private AppCompatActivity  pageContext;
    private int pageId;
    private int actionType;
    private String targetName;
    /**
     * Set by onClick and cleared by ClickUnlocker 500 ms later; taps made while it is true are
     * ignored.
     */
    boolean clickLocked;
    public boolean actionSuppressed;

    private View.OnClickListener goNextListener;

    public ButtonView(Context context){
        super(context);

    }

    /**
     * Calls the go-next listener first, then navigates by actionType. A value of 1 opens the
     * category for pageId, titled with the button's own text (not the label's). A value of 2 opens
     * the object for pageId, and 3 shows the settings fragment on the back stack under the tag
     * "SETTINGS". Any other value only calls the listener.
     */
    private void performAction(){

        if (actionSuppressed) return;

        if (goNextListener != null) goNextListener.onClick(this);

        switch (actionType){
            case 1:
                ViewerNavigator.openCategory(pageContext, pageId, button.getText().toString(), false);

                break;
            case 2:
                ViewerNavigator.openObject(pageContext, pageId,false);
                break;
            case 3:
                NavigationHelper.replaceFragmentWithBackStack(new SettingsFragment(), false, "SETTINGS", pageContext.getSupportFragmentManager());
                break;
            default:break;
        }
    }

    private void bindViews(View v){
        background = v.findViewById(R.id.view_button_background);

        button = v.findViewById(R.id.view_button_btn);
        layout = v.findViewById(R.id.view_button_layout);
        image = v.findViewById(R.id.view_button_img);
        label = v.findViewById(R.id.view_button_txt);
        webView = v.findViewById(R.id.view_button_web);

        button.setOnClickListener(this);
    }

    public void configure(String buttonText, int pageId, int actionType, String targetName, String imagePath, AppCompatActivity pageContext){
        this.pageContext = pageContext;
        this.pageId = pageId;
        this.actionType = actionType;
        this.targetName = targetName;

        // The layout is inflated into a fresh LinearLayout that becomes this view's child, so each
        // call adds another copy of the views.
        LinearLayout llayout = new LinearLayout(getContext());
        LayoutInflater inf = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inf.inflate(R.layout.view_button, llayout, true);
        addView(llayout);

        bindViews(llayout);


        ParentButtonDao parentButtonDao = new ParentButtonDao();
        // The style record is keyed by pageId and a type letter: "C" when actionType is 1, "O" for
        // every other value.
        RouteRecord buttonConfig = parentButtonDao.findByParent(this.pageId,(this.actionType==1?"C":"O"));
        // A single space is the default label text; the branches below replace it only when they
        // have non-empty text.
        label.setText(" ");
        if (buttonConfig != null) {


            // 0 is passed as the fallback and is treated as "no color", so when parsing yields 0
            // the view keeps the color from its layout.
            int textColor = StyleUtils.parseColor(buttonConfig.getTextColor(), 0);
            if (textColor != 0) {
                label.setTextColor(textColor);
            }

            int bgColor = StyleUtils.parseColor(buttonConfig.getBackgroundColor(),0);
            if (bgColor != 0) {
                background.setBackgroundColor(bgColor);
            }

            LinearLayout.LayoutParams lp;
            // Each size format scales the label's layout height taken from the inflated layout.
            // For a 40 px label, BASIC_X_1_5 gives 60, BASIC_X_2 gives 80, BASIC_X_2_5 gives 100
            // and BASIC_X_3 gives 120. BASIC_X_2 and BASIC_X_2_5 also set two lines and BASIC_X_3
            // three; unknown formats keep the height.
            if (buttonConfig.getSizeFormat().equalsIgnoreCase("BASIC_X_1_5")) {
                lp = (LinearLayout.LayoutParams)label.getLayoutParams();
                lp.height = (int)(lp.height * 1.5);
                label.setLayoutParams(lp);
            }
            if (buttonConfig.getSizeFormat().equalsIgnoreCase("BASIC_X_2")) {
                lp = (LinearLayout.LayoutParams)label.getLayoutParams();
                lp.height = (lp.height * 2);
                label.setLayoutParams(lp);
                label.setLines(2);
            }
            if (buttonConfig.getSizeFormat().equalsIgnoreCase("BASIC_X_2_5")) {
                label.setLines(2);
                lp = (LinearLayout.LayoutParams)label.getLayoutParams();
                lp.height = (int)(lp.height * 2.5);
                label.setLayoutParams(lp);
            }

            if (buttonConfig.getSizeFormat().equalsIgnoreCase("BASIC_X_3")) {
                label.setLines(3);
                lp = (LinearLayout.LayoutParams)label.getLayoutParams();
                lp.height = (lp.height * 3);
                label.setLayoutParams(lp);
            }

            //ExtendedFormat
            String urlString = buttonConfig.getHtmlContent().toLowerCase().trim();
            // HTML content starting with http: or https: marks the record's status as ERROR; the
            // check uses a lowercased, trimmed copy, and only the status changes here.
            if (buttonConfig.getHtmlContent().length() > 0 && buttonConfig.getFormatType().equalsIgnoreCase("EXTENDED")) {
                if (urlString.startsWith("http:") || urlString.startsWith("https:")) {
                    buttonConfig.setStatus("ERROR");
                }
            }

            // Extended format shows the HTML in the web view instead of label text; a non-zero web
            // background color overrides the background color set above.
            if (buttonConfig.getHtmlContent().length() > 0 && buttonConfig.getFormatType().equalsIgnoreCase("EXTENDED")) {
                if (buttonConfig.getWebBackgroundColor().length() > 0) {
                    int webViewColor = StyleUtils.parseColor(buttonConfig.getWebBackgroundColor(),0);
                    if (webViewColor != 0) {
                        background.setBackgroundColor(webViewColor);
                    }
                }

                webView.setBackgroundColor(Color.TRANSPARENT);
                webView.loadDataWithBaseURL(null,buttonConfig.getHtmlContent(), "text/html", "UTF-8",null);

                //Setting WebView client so as to avoid default behaviour
                //i.e open the link in default browser.
                WebViewClient webViewClient = new WebPageClient(this);
                webView.setWebViewClient(webViewClient);

            } else {
                webView.setVisibility(View.GONE);

                // The record's text wins. buttonText is used only when the text is empty, and if
                // both are empty the space set above stays.
                if (buttonConfig.getText().length() > 0){
                    label.setText(buttonConfig.getText());
                } else {
                    if (buttonText.length() > 0)
                        label.setText(buttonText);
                }

            }


            // Registered only when a style record exists; ButtonHeightSync later stretches the
            // button to the background's measured height.
            background.getViewTreeObserver().addOnGlobalLayoutListener(new ButtonHeightSync(this));


            // The inner layout sits in a RelativeLayout, so alignment is applied as a parent rule:
            // RIGHT and LEFT pin it to that side, and anything else centers it. Text alignment
            // needs API 17, and the LEFT branch sets no gravity.
            RelativeLayout.LayoutParams alignParams = (RelativeLayout.LayoutParams)layout.getLayoutParams();

            if (buttonConfig.getAlignment().equalsIgnoreCase("RIGHT")){
                alignParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                    label.setTextAlignment(TEXT_ALIGNMENT_TEXT_END);
                }

                label.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            } else if (buttonConfig.getAlignment().equalsIgnoreCase("LEFT")){
                alignParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                    label.setTextAlignment(TEXT_ALIGNMENT_TEXT_START);
                }

            } else {
                alignParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                    label.setTextAlignment(TEXT_ALIGNMENT_CENTER);
                }

                label.setGravity(Gravity.CENTER);
            }
            layout.setLayoutParams(alignParams);
        }
        else {

            // Without a style record, the button takes the label's layout height from the inflated
            // layout; both branches do this and differ only in the text.
            if (buttonText.length() > 0) {
                webView.setVisibility(View.GONE);
                label.setText(buttonText);
                label.setGravity(Gravity.CENTER);

                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)label.getLayoutParams();
                RelativeLayout.LayoutParams ilp = (RelativeLayout.LayoutParams)button.getLayoutParams();
                ilp.height = llp.height;
                button.setLayoutParams(ilp);
            } else {
                //Aby sa drzal rozmer vymazat text
                webView.setVisibility(View.GONE);

                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)label.getLayoutParams();
                RelativeLayout.LayoutParams ilp = (RelativeLayout.LayoutParams)button.getLayoutParams();
                ilp.height = llp.height;
                button.setLayoutParams(ilp);
                label.setText(" ");
            }
        }

        // The image is shown only when the file exists among the active project's image files, and
        // ImageSizeSync then sizes it to the label. A non-empty path with no such file leaves the
        // image's visibility as the layout set it.
        if (imagePath != null && imagePath.length() > 0) {
            if (ContentFiles.fileExists(FileType.ImgProjectFile,AppSettings.getActiveProjectId(),imagePath)) {

                Drawable drawableV  = Drawable.createFromPath(ContentFiles.getFilePath(FileType.ImgProjectFile, AppSettings.getActiveProjectId(), imagePath));
                image.setImageDrawable(drawableV);
                image.setVisibility(VISIBLE);

                label.getViewTreeObserver().addOnGlobalLayoutListener(new ImageSizeSync(this));

            }
        } else {
            image.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The Handler binds to the calling thread's looper, which is the UI thread for click
        // events, so ClickUnlocker runs there.
        if (!clickLocked){
            clickLocked = true;

            new android.os.Handler().postDelayed(
                    new ClickUnlocker(this),
                    500);

            performAction();
        }
    }

    public void setGoNextListener(View.OnClickListener listener){
        goNextListener = listener;
    }
}
