/*
 * Presents one content object. onCreate reads the object id from the arguments, looks the object
 * up, and loads the object's saved HTML into the web view with root-relative links pointed at the
 * project's local web folder. It also adds a player when the object's audio file exists on disk.
 * The object found in onCreate drives the menu item and its navigation event. The web view and
 * player it creates are what back navigation, pause, resume and release act on. Each of those
 * checks for null, so calling them before onCreate, or after a failed lookup, does nothing.
 */
package sk.solvefen.smartzona.controller2;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.ViewerNavigator;
import sk.solvefen.smartzona.data.ContentFiles;
import sk.solvefen.smartzona.data.FileType;
import sk.solvefen.smartzona.data.ObjectDao2;
import sk.solvefen.smartzona.model.ProjectEntry;
import sk.solvefen.smartzona.siaf.R;
import sk.solvefen.smartzona.widget.PlayerView;

/**
 * The object page: its saved HTML (<objectId>_content.html in the project's web folder, written by
 * ServiceProxy.downloadWebContent) and, when the object has an audio file, a player below it.
 */
public class AudioWebPagePresenter extends BaseController {

    int objectId;
    /**
     * Null when the id matches no stored object. onCreate then stops right after setting up the
     * web view, so no page, player or menu item appears.
     */
    ProjectEntry object;
    WebView webView;
    /**
     * Created only when the audio file exists, so it stays null for objects without audio.
     */
    PlayerView player;

    public AudioWebPagePresenter(AppCompatActivity activity, View rootView) {
        super(activity, rootView);
    }

    @Override
    public void onCreate(Bundle args) {
        objectId = args.getInt("PRM_OBJECT_ID");
        object = new ObjectDao2().findById(objectId);
        webView = (WebView) findView(R.id.web_page_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        if (object == null) {
            return;
        }
        String html = ContentFiles.readContentText(FileType.WebFile, object.getProjectId(), objectId);
        // When no text comes back, the page stays empty but the audio player below is still
        // considered.
        if (html != null) {
            // the saved page names its images and media from the server root ("/img/...")
            String webPath = "file://" + AppSettings.getDataPath(object.getProjectId()) + "/web/";
            webView.loadDataWithBaseURL(webPath, html.replace("=\"/", "=\"" + webPath), "text/html", "UTF-8", null);
        }
        // The audio name is looked up as an ImgProjectFile of the object's project, and the player
        // is given that same path.
        if (ContentFiles.fileExists(FileType.ImgProjectFile, object.getProjectId(), object.getAudio())) {
            player = new PlayerView(activity);
            player.setup(activity, ContentFiles.getFilePath(FileType.ImgProjectFile, object.getProjectId(), object.getAudio()));
            ((LinearLayout) findView(R.id.web_page_player)).addView(player);
        }
    }

    /**
     * Item 2001 navigates to the object's coordinates; it is offered when the object has navigation on.
     */
    public void prepareMenu(Menu menu) {
        // Navigation must be exactly 1. Any other value, or a missing object, leaves the menu
        // without item 2001.
        if (object != null && object.getNavigation() == 1) {
            // An empty navigation title falls back to the map_navigate string.
            if (object.getNavigationTitle().length() > 0) {
                menu.add(2000, 2001, 0, object.getNavigationTitle()).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            } else {
                menu.add(2000, 2001, 0, R.string.map_navigate).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
        }
    }

    @Override
    public void onEvent(int event, Object args) {
        // 2001 is the id prepareMenu gives its item. The coordinates are passed to
        // openMapCoordinates as float.
        if (event == 2001 && object != null) {
            ViewerNavigator.openMapCoordinates(activity, (float) object.getLatitude(), (float) object.getLongitude());
        }
    }

    /**
     * Back first goes back within the page's own links.
     */
    public boolean canHandleBack() {
        if (webView != null && webView.canGoBack()) {
            // Returning true tells the caller the back press was used up. False lets it leave the
            // page.
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Audio focus lost: the player and the page's own media pause; the player resumes on the next
     * press of play.
     */
    public void pause() {
        if (player != null) {
            player.pausePlayback();
        }
        if (webView != null) {
            webView.onPause();
        }
    }

    public void resume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void release() {
        if (player != null) {
            // Only the player is stopped here; the web view is left as it is.
            player.stopPlayback();
        }
    }
}
