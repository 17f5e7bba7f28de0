/*
 * Opens map object 1003 of the bundled content and checks its markers, ground overlay, camera,
 * info window, preview panel, navigate menu item, map/list switch and full-screen toggle. start
 * launches the app and waits until the AsyncTask pool is idle. openMap also fakes a connected
 * Wi-Fi network before opening, while open leaves the network untouched, which the offline test
 * relies on. map fetches the GoogleMap through the map fragment's callback, and view finds views
 * inside the top fragment's layout. All helpers share the activity field, so start must run first
 * in every test.
 */
package sk.solvefen.smartzona.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import sk.solvefen.smartzona.AppRun;
import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.ViewerNavigator;
import sk.solvefen.smartzona.controller.MainActivity;
import sk.solvefen.smartzona.data.Database;
import sk.solvefen.smartzona.siaf.R;
import sk.solvefen.smartzona.widget.ButtonView;
import sk.solvefen.smartzona.widget.PlayerView;

/** The bundled content's MAP object 1003: markers for objects 1001 and 1002, an overlay, preview panel. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /**
     * Set by start and read by every other helper.
     */
    private MainActivity a;

    /** Starts the app and waits until its background tasks (the unpack of the bundled content) are done. */
    private void start() {
        a = AppRun.start();
        // The cast exposes the pool's active count and queue. The loop settles in 100 ms steps, at
        // most 300 times, until nothing is running or queued. The last 200 ms let work posted to
        // the main thread finish.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 300 && (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()); i++) {
            AppRun.settle(100);
        }
        AppRun.settle(200);
    }

    /** Starts the app, goes online and opens the map object; returns its map. */
    private GoogleMap openMap() {
        start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected, available Wi-Fi network, so the map screen treats the device as
        // online.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return open();
    }

    private GoogleMap open() {
        ViewerNavigator.openObject(a, 1003, true);
        AppRun.settle(500);
        return map();
    }

    private GoogleMap map() {
        final GoogleMap[] map = new GoogleMap[1];
        // The map fragment is looked up in the top fragment's child manager, so the top screen
        // must already be the map screen.
        SupportMapFragment smf = (SupportMapFragment) AppRun.top(a).getChildFragmentManager().findFragmentById(R.id.map_map);
        // The callback may run later. The following settle gives it time, and null is returned if
        // it never ran.
        smf.getMapAsync(m -> map[0] = m);
        AppRun.settle(100);
        return map[0];
    }

    private View view(int id) {
        return AppRun.top(a).getView().findViewById(id);
    }

    @Test
    public void mapScreenShowsTheMapObjectsAsMarkersOverTheOverlay() {
        GoogleMap map = openMap();
        assertTrue(AppRun.top(a) instanceof MapFragment);
        assertEquals(2, map.getMarkers().size());
        // Marker order follows the objects: index 0 is Welcome (object 1001), index 1 is Audio
        // tour (object 1002).
        Marker welcome = map.getMarkers().get(0);
        assertEquals("Welcome", welcome.getTitle());
        // The snippet carries the object id as text. A later test shows it becomes negative when
        // the item has no detail.
        assertEquals("1001", welcome.getSnippet());
        assertEquals(48.1486, welcome.getPosition().latitude, 1e-9);
        assertEquals(17.1077, welcome.getPosition().longitude, 1e-9);
        assertTrue(welcome.getIcon().path.endsWith("marker.png"));
        assertNotNull(welcome.getIcon().bitmap);
        // MIDDLE anchoring
        assertEquals(0.5f, welcome.getAnchorU(), 0);
        assertEquals(0.5f, welcome.getAnchorV(), 0);
        GroundOverlayOptions overlay = map.getGroundOverlays().get(0);
        assertEquals(48.1495, overlay.getLocation().latitude, 1e-9);
        assertEquals(200f, overlay.getWidth(), 0);
        assertNotNull(overlay.getImage().bitmap);
        // automatic zoom fits both markers
        assertEquals(48.1486, map.getCameraBounds().southwest.latitude, 1e-9);
        assertEquals(17.1085, map.getCameraBounds().northeast.longitude, 1e-9);
        // mapLoaded is 1 after an online load. The offline test expects it to stay 0.
        assertEquals(1, AppSettings.mapLoaded);
        assertEquals(View.VISIBLE, view(R.id.map_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.map_btn_panel).getVisibility());
        assertEquals("Map", ((TextView) view(R.id.map_btn_change_view)).getText().toString());
        assertEquals("List", ((TextView) view(R.id.map_btn_change_current)).getText().toString());
        assertEquals("Park map", AppRun.title(a));

        // leaving the screen gives its audio focus back
        Object screen = AppRun.top(a);
        // Going back leaves the map screen, and the screen object itself must be the listener
        // whose audio focus was abandoned.
        a.onBackPressed();
        AppRun.settle(300);
        assertSame(screen, shadowOf(a.getSystemService(AudioManager.class)).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void offlineBeforeAnyMapLoadedWarnsAndStillShowsTheMarkers() {
        start();
        GoogleMap map = open();
        // Without the faked network the screen shows the map_error alert but still places both
        // markers.
        assertEquals(a.getString(R.string.map_error), AppRun.alertMessage());
        assertEquals(2, map.getMarkers().size());
        assertEquals(0, AppSettings.mapLoaded);
    }

    @Test
    public void withoutAutomaticZoomTheCameraGoesToTheObjectsCentreAndZoom() {
        start();
        // Turns automatic zoom off for every constraint row before the map opens, so no bounds are
        // set. The camera uses the stored target and zoom 17 instead.
        Database.instance.getDatabase().execSQL("UPDATE MapConstraint SET AutomaticZoom = 0");
        GoogleMap map = open();
        assertNull(map.getCameraBounds());
        assertEquals(17f, map.getCameraZoom(), 0);
        // The target 48.1488, 17.108 is the same point the navigate item uses when no marker is
        // selected.
        assertEquals(48.1488, map.getCameraTarget().latitude, 1e-4);
        assertEquals(17.108, map.getCameraTarget().longitude, 1e-4);
    }

    @Test
    public void markerTapShowsItsInfoWindowAndPreviewPanelWhoseButtonOpensTheObject() {
        GoogleMap map = openMap();
        map.tapMarker(map.getMarkers().get(1));
        View window = map.getInfoWindow();
        assertEquals("Audio tour", ((TextView) window.findViewById(R.id.title)).getText().toString());
        ImageView arrow = window.findViewById(R.id.info_arrow);
        assertEquals(View.VISIBLE, arrow.getVisibility());
        // The arrow is tinted 0xFF2E7D32 with SRC_IN, so its shape keeps only that colour.
        assertEquals(new PorterDuffColorFilter(0xFF2E7D32, PorterDuff.Mode.SRC_IN), arrow.getColorFilter());
        View panel = view(R.id.map_item_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // the object's audio gets a player
        assertTrue(((LinearLayout) view(R.id.map_item_panel_player)).getChildAt(0) instanceof PlayerView);
        ButtonView button = (ButtonView) ((LinearLayout) view(R.id.map_item_panel_btn)).getChildAt(0);
        // The panel button hides the panel (INVISIBLE, not GONE), closes the info window and opens
        // object 1002's WEBBC screen.
        button.findViewById(R.id.view_button_btn).performClick();
        AppRun.settle(500);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertNull(map.getInfoWindow());
        assertEquals("WEBBC_1002", AppRun.top(a).tag);
    }

    @Test
    public void infoWindowTapOpensTheMarkersObjectAfterItsDelay() {
        GoogleMap map = openMap();
        map.tapMarker(map.getMarkers().get(0));
        // The info window closes at once, but the object opens later. After 400 ms the map is
        // still on top; after another 500 ms the WEB_1001 screen is.
        map.tapInfoWindow();
        assertNull(map.getInfoWindow());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("MAP_1003", AppRun.top(a).tag);
        AppRun.settle(500);
        assertEquals("WEB_1001", AppRun.top(a).tag);
    }

    @Test
    public void anItemWithoutDetailHasANegativeSnippetNoArrowAndItsWindowOpensNothing() {
        start();
        // Row 212 is the MapObject behind marker 1. Turning show_info off makes its snippet the
        // negated object id, -1002.
        Database.instance.getDatabase().execSQL("UPDATE MapObject SET show_info = 0 WHERE id = 212");
        GoogleMap map = open();
        Marker tour = map.getMarkers().get(1);
        assertEquals("-1002", tour.getSnippet());
        map.tapMarker(tour);
        assertEquals(View.GONE, map.getInfoWindow().findViewById(R.id.info_arrow).getVisibility());
        map.tapInfoWindow();
        // The 1000 ms wait is longer than the delay observed in the info window test, yet the map
        // screen stays on top.
        AppRun.settle(1000);
        assertEquals("MAP_1003", AppRun.top(a).tag);
    }

    @Test
    public void mapTapHidesThePanelAndStopsThePlayer() {
        GoogleMap map = openMap();
        map.tapMarker(map.getMarkers().get(1));
        // A tap on the map away from the markers clears the panel, empties the player container
        // and closes the info window.
        map.tapMap(new LatLng(48.15, 17.11));
        assertEquals(View.INVISIBLE, view(R.id.map_item_panel).getVisibility());
        assertEquals(0, ((LinearLayout) view(R.id.map_item_panel_player)).getChildCount());
        assertNull(map.getInfoWindow());
    }

    @Test
    public void navigateGoesToTheSelectedMarkerOrElseToTheTarget() {
        GoogleMap map = openMap();
        Toolbar bar = a.findViewById(R.id.action_bar);
        // 2001 is the navigate menu item's id.
        assertEquals("Navigate", bar.getMenu().findItem(2001).getTitle().toString());
        map.tapMarker(map.getMarkers().get(0));
        shadowOf(a).clickMenuItem(2001);
        Intent go = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, go.getAction());
        // A selected marker's position is written with five decimals. The target without a
        // selection comes back as stored, so 17.108 keeps no trailing zeros.
        assertEquals("http://maps.google.com/maps?daddr=48.14860,17.10770", go.getDataString());
        map.closeInfoWindow();
        shadowOf(a).clickMenuItem(2001);
        // the target coordinates, as their String (numeric) column gives them back
        assertEquals("http://maps.google.com/maps?daddr=48.1488,17.108", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void mapAndListSwitchAndTheListOpensItsObjects() {
        openMap();
        // The same button toggles between MAP_1003 and MAP_LIST_1003.
        view(R.id.map_btn_change_btn).performClick();
        AppRun.settle(500);
        assertEquals("MAP_LIST_1003", AppRun.top(a).tag);
        LinearLayout list = (LinearLayout) view(R.id.map_list_list);
        assertEquals(2, list.getChildCount());
        // the list screen navigates to the target too
        assertNotNull(((Toolbar) a.findViewById(R.id.action_bar)).getMenu().findItem(2001));
        shadowOf(a).clickMenuItem(2001);
        assertEquals("http://maps.google.com/maps?daddr=48.1488,17.108", shadowOf(a).getNextStartedActivity().getDataString());
        view(R.id.map_btn_change_btn).performClick();
        AppRun.settle(500);
        assertEquals("MAP_1003", AppRun.top(a).tag);
        view(R.id.map_btn_change_btn).performClick();
        AppRun.settle(500);
        ((LinearLayout) view(R.id.map_list_list)).getChildAt(0).findViewById(R.id.view_button_btn).performClick();
        AppRun.settle(500);
        assertEquals("WEB_1001", AppRun.top(a).tag);
    }

    @Test
    public void fullScreenToggleHidesAndShowsTheActionBar() {
        openMap();
        // The map_layout view is the full-screen CheckBox. The first click hides the action bar
        // and shows map_root; the second reverses both.
        CheckBox toggle = (CheckBox) view(R.id.map_layout);
        toggle.performClick();
        assertFalse(a.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, view(R.id.map_root).getVisibility());
        toggle.performClick();
        assertTrue(a.getSupportActionBar().isShowing());
        assertEquals(View.GONE, view(R.id.map_root).getVisibility());
    }
}
