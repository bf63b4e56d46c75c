/*
 * Drives the About screen reached from the dashboard: the version, device and company it shows,
 * purging local data, the licence list, removing the device and logging out. Each test picks a
 * device, signed in with a PIN or not. about() launches the app, waits for the dashboard's About
 * link and clicks it. The test then acts through the screen's buttons and accepts dialogs with
 * confirm(). Singletons are reset before and after each test, so no state from an earlier app
 * carries over.
 */
package com.bradetia.servicebridge.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.Launcher;
import com.bradetia.servicebridge.client.screens.FragmentDashboard;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Dialogs;
import com.bradetia.servicebridge.testing.Screens;
import com.bradetia.servicebridge.testing.Session;
import com.bradetia.servicebridge.testing.Singletons;
import com.bradetia.servicebridge.user.SessionState;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(AppTestRunner.class)
public class AboutTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    @After
    public void letGoOfTheLastApp() {
        Singletons.reset();
    }

    /** The device's dashboard from the start, then its About link. */
    private static AboutActivity about(String device) {
        Session.useDevice(device);
        Activity dashboard = Screens.next(Robolectric.buildActivity(Launcher.class).setup().get());
        // Holds the About link's position, -1 until it is found. The lambda writes it, so if
        // several rows match, the last one wins.
        int[] about = {-1};
        Backend.waitFor(() -> {
            // The list is looked up again on each poll because it may not exist yet. A null list
            // counts as not found.
            ListView links = dashboard.findViewById(R.id.lv_dashboard);
            for (int i = 0; links != null && i < links.getCount(); i++)
                if (((FragmentDashboard.DashboardListItem) links.getItemAtPosition(i)).isAbout) about[0] = i;
            return about[0] >= 0;
        });
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        ListView links = dashboard.findViewById(R.id.lv_dashboard);
        // performItemClick needs a row view, so a new one is made from the adapter. The position
        // is passed as both position and id.
        links.performItemClick(links.getAdapter().getView(about[0], null, links), about[0], about[0]);
        return (AboutActivity) Screens.next(dashboard);
    }

    /**
     * Presses the positive button of the dialog Dialogs.shown() returns. That dialog must be an
     * androidx AlertDialog, or the cast throws.
     */
    private static void confirm() {
        ((AlertDialog) Dialogs.shown()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static SessionState session() {
        // Reads the current session state through the application's injected user service
        // provider.
        return ((ServiceBridgeApplication) RuntimeEnvironment.getApplication()).userService.get().getSessionState().getValue();
    }

    @Test
    public void showsTheVersionAndDeviceAndPurgesTheLocalData() {
        Session.signIn("1234");
        AboutActivity about = about(Session.DEVICE);
        String texts = Screens.texts(about);
        // The whole screen text is the assertion message, so a failure shows what was on screen.
        assertTrue(texts, texts.contains("4.18.3") && texts.contains("TEST-DEVICE-1") && texts.contains("5001"));

        about.findViewById(R.id.about_fragment_purge_database_button).performClick();
        confirm();
        // The purge counts as done once the PURGED_DB preference reads true. The default false
        // stands in while the preference is absent.
        Backend.waitFor(() -> AppGlobal.getInstance().GC.getPrfBoolean("PURGED_DB", false));
    }

    @Test
    public void theLicencesListTheLibrariesAndShowOne() {
        Session.signIn("1234");
        AboutActivity about = about(Session.DEVICE);
        about.findViewById(R.id.about_fragment_view_licenses_button).performClick();
        ListView libraries = Dialogs.find(Screens.next(about).getWindow().getDecorView(), ListView.class);
        int gson = -1;
        // Gson's row is found by its text. It stays -1 if no row matches, which the assertion
        // below rejects.
        for (int i = 0; i < libraries.getCount(); i++) if ("Gson".equals(libraries.getItemAtPosition(i))) gson = i;
        assertTrue(libraries.getCount() > 100 && gson >= 0);
        libraries.performItemClick(libraries.getAdapter().getView(gson, null, libraries), gson, gson);
        assertEquals("Apache-2.0\nhttps://www.apache.org/licenses/LICENSE-2.0.txt", Dialogs.message());
    }

    @Test
    public void removeDeviceDisconnectsItAtTheBackend() {
        AboutActivity about = about("no-pin-device-1");
        // The button pressed is the one Dialogs.find returns from the About fragment's view.
        Dialogs.find(about.findViewById(R.id.about_activity_fragment), Button.class).performClick();
        confirm();
        assertEquals(Launcher.class.getName(), Dialogs.nextStarted().getComponent().getClassName());
        // After the removal, no record in the backend's Devices table has this identifier.
        assertFalse(Backend.server().records("Devices").stream().anyMatch(d -> "no-pin-device-1".equals(d.get("Identifier"))));
        assertFalse(session() instanceof SessionState.Active);
    }

    @Test
    public void logOutEndsTheSession() {
        Session.signIn("1234");
        AboutActivity about = about(Session.DEVICE);
        RoboMenu menu = new RoboMenu(about);
        // The options menu is built into a RoboMenu by hand, and its first item is clicked as log
        // out.
        about.onCreateOptionsMenu(menu);
        ((RoboMenuItem) menu.getItem(0)).click();
        confirm();
        assertEquals(Launcher.class.getName(), Dialogs.nextStarted().getComponent().getClassName());
        // LoggedOut is a Kotlin object, so the session state is compared with its single INSTANCE.
        assertEquals(SessionState.Inactive.LoggedOut.INSTANCE, session());
    }
}
