/*
 * Drives the settings screen against a stub backend that serves the bundled content and a users
 * file. settings starts the app, starts the stub, points the app at it through a system property
 * and opens the settings item from the drawer. The tests then log in and out, checking the stored
 * API key and the project list, and use long presses on the save button to reveal the development
 * server switch. The After method stops the stub and clears the property so that later tests don't
 * reach it.
 */
package sk.solvefen.smartzona.controller2;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.StubServer;
import sk.solvefen.smartzona.AppRun;
import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.NavigationHelper;
import sk.solvefen.smartzona.controller.MainActivity;
import sk.solvefen.smartzona.fragment.SettingsFragment;
import sk.solvefen.smartzona.siaf.R;

/** The settings screen against the stub backend (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    StubServer stub;

    MainActivity settings() throws Exception {
        MainActivity a = AppRun.start();
        // The stub is started after the app and before settings opens, so the screen's requests go
        // to this stub.
        stub = new StubServer(new File("src/main/content"), new File("stubs/server/users.properties"), 0);
        System.setProperty("smartzona.server", stub.url());
        // Drawer position 6 opens the settings screen. It is accepted either as the top fragment
        // or when found under the tag TAG_416.
        NavigationHelper.showMenuItem(a.getSupportFragmentManager(), 6);
        AppRun.settle(500);
        assertTrue(AppRun.top(a) instanceof SettingsFragment || a.getSupportFragmentManager().findFragmentByTag("TAG_416") instanceof SettingsFragment);
        return a;
    }

    @After
    public void stop() {
        if (stub != null) stub.stop();
        System.clearProperty("smartzona.server");
    }

    @Test
    public void logoutForgetsTheApiKeyAndClearsTheList() throws Exception {
        MainActivity a = settings();
        ((EditText) a.findViewById(R.id.auth_code_user_name)).setText("guide");
        ((EditText) a.findViewById(R.id.auth_code_password)).setText("zona-2026");
        a.findViewById(R.id.auth_code_save_code).performClick();
        ListView projects = a.findViewById(R.id.auth_code_project_list);
        // Polls up to 100 rounds of 100 ms, first until the key is stored and then until the list
        // has been filled, because both arrive from background requests.
        for (int i = 0; i < 100 && !"k3y-guide-5b9d21".equals(AppSettings.getAuthCode()); i++) AppRun.settle(100);
        for (int i = 0; i < 100 && projects.getAdapter().getCount() == 0; i++) AppRun.settle(100);
        assertEquals(3, projects.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.auth_code_auth_layout).getVisibility());

        // Logout takes effect at once, without a settle: the list is emptied, the login fields are
        // shown again and the key becomes empty.
        a.findViewById(R.id.auth_code_load_logout).performClick();
        assertEquals(0, projects.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.auth_code_user_layout).getVisibility());
        assertEquals("", AppSettings.getAuthCode());
    }

    @Test
    public void longPressesOnSaveRevealTheDevelopmentServerSwitch() throws Exception {
        MainActivity a = settings();
        EditText user = a.findViewById(R.id.auth_code_user_name);
        View save = a.findViewById(R.id.auth_code_save_code);
        CheckBox dev = a.findViewById(R.id.auth_code_env_vyv);
        user.setText("ga");
        ((EditText) a.findViewById(R.id.auth_code_password)).setText("mo");
        // Three long presses with this user name and password fill a fixed address into the user
        // field but keep the switch hidden. Three more long presses make the switch visible.
        for (int i = 0; i < 3; i++) save.performLongClick();
        assertEquals("developer@vendor.example", user.getText().toString());
        assertEquals(View.GONE, dev.getVisibility());
        for (int i = 0; i < 3; i++) save.performLongClick();
        assertEquals(View.VISIBLE, dev.getVisibility());

        dev.setChecked(true);
        // Saving with the switch checked turns on devEnvironment.
        save.performClick();
        assertTrue(AppSettings.devEnvironment);
    }
}
