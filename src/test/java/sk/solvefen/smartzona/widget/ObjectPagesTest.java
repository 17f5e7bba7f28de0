/*
 * Robolectric tests that start the viewer, open an object with ViewerNavigator.openObject, and
 * then check the screen on top: its fragment type, its tag, and what its WebView was told to load,
 * read back through Robolectric shadows. Objects 1001, 1002 and 1004 come from the app's data, and
 * the audio file under project 145's data path must already exist. The audio test gives
 * ShadowMediaPlayer a duration for that file before opening, then drives play, seek, pause, play
 * to the end and back navigation in that order. The redirect test rewrites object 1004 between
 * openings, so each opening sees only the redirect type set just before it.
 */
package sk.solvefen.smartzona.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import sk.solvefen.smartzona.AppRun;
import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.ViewerNavigator;
import sk.solvefen.smartzona.controller.MainActivity;
import sk.solvefen.smartzona.data.ObjectDao2;
import sk.solvefen.smartzona.fragment.AudioWebPageFragment;
import sk.solvefen.smartzona.fragment.CategoryFragment;
import sk.solvefen.smartzona.fragment.WebPageFragment;
import sk.solvefen.smartzona.model.ProjectEntry;
import sk.solvefen.smartzona.siaf.R;

@RunWith(RobolectricTestRunner.class)
public class ObjectPagesTest {

    @Test
    public void aPageObjectOpensItsUrlInTheWebPageScreen() {
        MainActivity a = AppRun.start();
        ViewerNavigator.openObject(a, 1001, false);
        AppRun.settle(300);
        assertTrue(AppRun.top(a) instanceof WebPageFragment);
        // The tag joins the screen kind and an object id; the LINK case below expects WEB_1004,
        // the redirect's own id, so the id in the tag is not always the page's source.
        assertEquals("WEB_1001", AppRun.top(a).tag);
        WebView web = AppRun.top(a).getView().findViewById(R.id.web_page_web);
        // getLastLoadedUrl records loadUrl calls, so a page object is loaded from its URL, unlike
        // the audio object's saved page, which goes through loadDataWithBaseURL.
        assertEquals("https://beacons.example/pages/welcome.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anAudioObjectShowsItsSavedPageAndAWorkingPlayer() {
        MainActivity a = AppRun.start();
        File audio = new File(AppSettings.getDataPath(145), "audio/tour.wav");
        assertTrue(audio.exists());
        // MediaInfo(5000, 0) gives a 5000 ms duration and no preparation delay, keyed to the same
        // file Uri the player uses; without it the shadow has no media info for that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a, Uri.fromFile(audio)), new ShadowMediaPlayer.MediaInfo(5000, 0));

        ViewerNavigator.openObject(a, 1002, false);
        AppRun.settle(300);
        assertTrue(AppRun.top(a) instanceof AudioWebPageFragment);
        WebView web = AppRun.top(a).getView().findViewById(R.id.web_page_web);
        // The saved page arrives as HTML text; the check only asks that the text holds a '<'.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<"));
        LinearLayout panel = AppRun.top(a).getView().findViewById(R.id.web_page_player);
        // The player view is expected as the panel's first child.
        PlayerView player = (PlayerView) panel.getChildAt(0);
        ImageButton play = player.findViewById(R.id.player_play_btn);

        play.performClick();
        assertTrue(player.player.isPlaying());
        // The seek bar's maximum follows the 5000 ms duration registered above, so the bar counts
        // milliseconds.
        assertEquals(5000, player.seekBar.getMax());
        // getCreatedFromResId shows which drawable the button now holds: pause while playing, play
        // otherwise.
        assertEquals(R.drawable.ic_pause_light, shadowOf(play.getDrawable()).getCreatedFromResId());

        SeekBar seek = player.findViewById(R.id.player_seek);
        // The listener is called directly with fromUser true, as a drag to 2000 ms would call it.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 2000, true);
        AppRun.settle(100);
        // The check uses >= because playback may move on during settle(100).
        assertTrue(player.player.getCurrentPosition() >= 2000);

        play.performClick();
        assertFalse(player.player.isPlaying());
        assertEquals(R.drawable.ic_play_light, shadowOf(play.getDrawable()).getCreatedFromResId());

        // played to the end: back to the start with the play icon
        play.performClick();
        // From the pause at about 2000 ms, 4000 ms of settling covers the roughly 3000 ms left of
        // the 5000 ms track, so completion is reached.
        AppRun.settle(4000);
        assertFalse(player.player.isPlaying());
        assertEquals(0, player.player.getCurrentPosition());
        assertEquals(R.drawable.ic_play_light, shadowOf(play.getDrawable()).getCreatedFromResId());

        // leaving the screen gives its audio focus back
        Object screen = AppRun.top(a);
        a.onBackPressed();
        AppRun.settle(300);
        // assertSame needs the abandoned focus listener to be the very fragment captured before
        // going back.
        assertSame(screen, shadowOf(a.getSystemService(AudioManager.class)).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void redirectsFollowTheirTarget() {
        MainActivity a = AppRun.start();
        // 1004 sends to project 147, shown in place of the home project
        ViewerNavigator.openObject(a, 1004, false);
        AppRun.settle(500);
        // Nothing resets the active project afterwards, so the later cases run with project 147
        // active.
        assertEquals(147, AppSettings.getActiveProjectId());
        assertEquals("Castle Garden", AppRun.title(a));

        ObjectDao2 dao = new ObjectDao2();
        // The same entry object is changed and upserted three times, so fields set for an earlier
        // case, such as the launcher category, stay set when the type changes.
        ProjectEntry redirect = dao.findById(1004);
        redirect.setRedirectType("CATEGORY");
        redirect.setLauncherCategory(11);
        // The change is stored before openObject reads 1004 again.
        dao.upsertObject(redirect);
        ViewerNavigator.openObject(a, 1004, false);
        AppRun.settle(300);
        assertTrue(AppRun.top(a) instanceof CategoryFragment);
        // The tag ends with the launcher category, 11.
        assertEquals("CAT_11", AppRun.top(a).tag);

        redirect.setRedirectType("OBJECT");
        redirect.setLauncherObject(1001);
        dao.upsertObject(redirect);
        ViewerNavigator.openObject(a, 1004, false);
        AppRun.settle(300);
        // An OBJECT redirect ends on object 1001's own screen, as the first test opens it
        // directly.
        assertEquals("WEB_1001", AppRun.top(a).tag);

        redirect.setRedirectType("LINK");
        // For a LINK redirect the target URL is carried in the info field.
        redirect.setInfo("https://beacons.example/pages/roses.html");
        dao.upsertObject(redirect);
        ViewerNavigator.openObject(a, 1004, false);
        AppRun.settle(300);
        assertEquals("WEB_1004", AppRun.top(a).tag);
        WebView web = AppRun.top(a).getView().findViewById(R.id.web_page_web);
        assertEquals("https://beacons.example/pages/roses.html", shadowOf(web).getLastLoadedUrl());
    }
}
