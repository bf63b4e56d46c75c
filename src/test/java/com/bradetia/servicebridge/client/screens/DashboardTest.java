/*
 * Drives the dashboard through Robolectric against a stub backend that starts once for the whole
 * class, so records a test changes stay changed for later tests unless the test restores them.
 * Each test first calls dashboard(), which opens the screen, keeps it in the shared field and
 * waits for the first sync to finish. position() and click() then find rows by predicate and open
 * whatever a row starts. Singletons are reset before and after every test, so each test begins
 * with a fresh app.
 */
package com.bradetia.servicebridge.client.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.Launcher;
import com.bradetia.servicebridge.client.screens.FragmentDashboard.DashboardListItem;
import com.bradetia.servicebridge.login.LoginActivity;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Dialogs;
import com.bradetia.servicebridge.testing.Screens;
import com.bradetia.servicebridge.testing.Session;
import com.bradetia.servicebridge.testing.Singletons;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowSystemClock;

import stubs.backend.BackendServer;

@RunWith(AppTestRunner.class)
public class DashboardTest {

    /**
     * Starts once, before any test, because every test reads from and writes to the same server.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Runs on both sides of each test, so app state left by one test cannot reach the next.
     */
    @Before
    @After
    public void letGoOfTheLastApp() {
        Singletons.reset();
    }

    /**
     * Set by dashboard(); tests read other views of the current dashboard from it.
     */
    private static Activity screen;

    private static ListView dashboard() {
        screen = Screens.dashboard();
        ListView list = screen.findViewById(R.id.lv_dashboard);
        TextView synced = screen.findViewById(R.id.dashboard_fragment_sync_text);
        // Waits until the list holds at least one job counter row and the sync line reads "Data
        // Synced: " followed by a real time rather than "never", which means the first sync has
        // filled the counters.
        Backend.waitFor(() -> position(list, i -> i.jobItem) >= 0 && synced.getText().toString().startsWith("Data Synced: ") && !synced.getText().toString().endsWith("never"));
        return list;
    }

    /**
     * Returns the index of the first adapter item the predicate accepts, or -1 if none does.
     */
    private static int position(ListView list, Predicate<DashboardListItem> which) {
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            if (which.test((DashboardListItem) list.getAdapter().getItem(p))) return p;
        }
        return -1;
    }

    /** Clicks a dashboard row, opens (creates and resumes) the screen it starts and returns its simple name. */
    private static String click(ListView list, Predicate<DashboardListItem> which) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // Moves the app's clock on two seconds, so clicks made one after another in the same test
        // are two seconds apart on the app's clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        int p = position(list, which);
        // The position is passed as both the row position and the id.
        list.performItemClick(null, p, p);
        Intent started = Dialogs.nextStarted();
        try {
            // setup() takes the activity through create, start and resume with the started intent,
            // so the new screen runs its startup against the backend.
            Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
        } catch (ClassNotFoundException e) {
            // A missing class becomes a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
        String name = started.getComponent().getClassName();
        // Keeps the part after the last dot, so "a.b.ScreenJobList" gives "ScreenJobList"; a name
        // without a dot is returned whole, because -1 + 1 is 0.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private static void waitForText(TextView view, String start) {
        Backend.waitFor(() -> {
            // Each poll moves the clock on one second, so updates the screen schedules for later
            // can come due while the test waits.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            return view.getText().toString().startsWith(start);
        });
    }

    @Test
    public void countsTheJobsByCategoryAndOpensTheFilteredList() {
        ListView list = dashboard();
        List<String> counters = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            DashboardListItem item = (DashboardListItem) list.getAdapter().getItem(p);
            if (item.jobItem) counters.add(item.title + "=" + item.num);
        }
        // The list is checked with containsAll, so extra counter rows do not fail it, and the
        // failure message prints every counter that was seen.
        assertTrue(counters.toString(), counters.containsAll(List.of("Jobs due today=1", "Work orders=1", "Estimates=1", "Work order drafts=0")));

        DashboardListItem first = (DashboardListItem) list.getAdapter().getItem(position(list, i -> i.jobItem));
        assertEquals("ScreenJobList", click(list, i -> i.jobItem));
        // Opening the first counter row stores that row's job type as the job list filter
        // preference, and the preference's -1 default would show if nothing was stored.
        assertEquals(first.jType, AppGlobal.getInstance().GC.getPrfInteger("VS_JT_LIST_FILTER", -1));
    }

    /** A separator drawn in a recycled counter row shows its title, not that row's label and counter. */
    @Test
    public void aSeparatorHidesTheRecycledRowsLabelAndCounter() {
        ListView list = dashboard();
        // The counter row is built fresh by passing null as convertView, then handed back as the
        // view to reuse for a separator that has a non-blank title.
        View row = list.getAdapter().getView(position(list, i -> i.jobItem), null, list);
        View separator = list.getAdapter().getView(position(list, i -> i.separator && !i.title.trim().isEmpty()), row, list);
        // Expected order: the title is visible, and the label and the counter are hidden.
        assertEquals(List.of(true, false, false), List.of(shown(separator, R.id.list_item_text_title), shown(separator, R.id.list_item_text), shown(separator, R.id.list_item_num)));
    }

    private static boolean shown(View row, int id) {
        // Walks from the view up through its parents, stopping before the row itself, and returns
        // false as soon as any of them is not VISIBLE.
        for (View v = row.findViewById(id); v != row; v = (View) v.getParent()) if (v.getVisibility() != View.VISIBLE) return false;
        return true;
    }

    @Test
    public void linksOpenTheirScreens() {
        // Finds this session's device record on the shared server.
        Map<String, Object> device = Backend.server().records("Devices").stream().filter(d -> Session.DEVICE.equals(d.get("Identifier"))).findFirst().get();
        // Turns on time cards and the supervisor role for the device, so the dashboard also lists
        // those links.
        device.put("Settings", Map.of("AllowTimeCards", "1", "SupervisorRoleEnabled", "1"));
        try {
            ListView list = dashboard();
            List<String> opened = new ArrayList<>();
            for (Predicate<DashboardListItem> link : List.<Predicate<DashboardListItem>>of(i -> i.isSuperV, i -> i.isCustomers, i -> i.isTaskTotal,
                    i -> i.isActiveTimeSheets, i -> i.isDailyRoute, i -> i.isCF, i -> i.isTC, i -> i.isAbout)) {
                // Only links the dashboard actually lists are clicked, and the assertion below
                // then requires all eight screens to have opened.
                if (position(list, link) >= 0) opened.add(click(list, link));
            }
            assertTrue(opened.toString(), opened.containsAll(List.of("ScreenJobList", "CustomersActivity", "TaskActivity", "TimeSheetsActivity",
                    "DailyRouteActivity", "ScreenCustomFormList", "ScreenTC", "AboutActivity")));
            // The chat opens from the application FsmIntercom saw first (one a process), not this test's: only that it runs.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            list.performItemClick(null, position(list, i -> i.isIntercom), 0);
        } finally {
            // The settings are removed even if the test fails, so later tests see the device as it
            // was seeded.
            device.remove("Settings");
        }
    }

    @Test
    public void syncStatusFollowsTheConnection() {
        dashboard();
        TextView status = screen.findViewById(R.id.tv_sync_online);
        waitForText(status, "Online");
        ShadowConnectivityManager network = shadowOf(screen.getSystemService(ConnectivityManager.class));
        // Reports the network as lost to every callback the app registered, which is how the
        // screen learns it is offline.
        for (ConnectivityManager.NetworkCallback callback : network.getNetworkCallbacks()) callback.onLost(ShadowNetwork.newInstance(1));
        waitForText(status, "Offline");
        for (ConnectivityManager.NetworkCallback callback : network.getNetworkCallbacks()) callback.onAvailable(ShadowNetwork.newInstance(1));
        waitForText(status, "Online");
    }

    @Test
    public void aNewerVersionOnTheBackendIsOffered() throws Exception {
        Path seed = Files.createTempFile("seed", ".json");
        // Copies the seed with a newer AppVersion into a temporary file, so the shared seed file
        // stays unchanged.
        Files.writeString(seed, Files.readString(Paths.get("../stubs/backend/seed.json")).replace("\"AppVersion\": \"4.18.3\"", "\"AppVersion\": \"4.19.0\""));
        BackendServer newer = BackendServer.start(0, seed);
        // Points the app at the newer server, which it reads when the dashboard opens below.
        System.setProperty("backend.url", newer.baseUrl());
        try {
            dashboard();
            assertEquals(screen.getString(R.string.app_update_dialog_message), Dialogs.message());
        } finally {
            // Points the app back at the shared server and stops the extra one, whatever the test
            // outcome.
            System.setProperty("backend.url", Backend.server().baseUrl());
            newer.stop();
        }
    }

    @Test
    public void refreshSyncsWithTheBackendAndShowsTheSyncTime() {
        dashboard();
        // Requests received before the click are skipped, so only a job delta read caused by the
        // refresh satisfies the wait.
        int before = Backend.server().received().size();
        screen.findViewById(R.id.bt_dash_refresh).performClick();
        Backend.waitFor(() -> Backend.server().received().subList(before, Backend.server().received().size()).stream()
                .anyMatch(r -> r.method.equals("RetrieveAllJobsDelta")));
        TextView syncText = screen.findViewById(R.id.dashboard_fragment_sync_text);
        Backend.waitFor(() -> syncText.getText().toString().startsWith("Data Synced: "));
    }

    @Test
    public void expiredSessionAsksForTheLoginAgain() {
        dashboard();
        ((ServiceBridgeApplication) RuntimeEnvironment.getApplication()).userService.get().setMigratedSessionKey("expired-session");
        screen.findViewById(R.id.bt_dash_refresh).performClick();
        Intent login = Dialogs.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen must be started in re-login mode, not as a fresh sign-in.
        assertTrue(login.getBooleanExtra(LoginActivity.EXTRA_RE_LOGIN, false));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletShowsTheCountersInItsMasterPane() {
        Session.signIn("1234");
        // Sign-in comes first, so the launcher moves straight on to the jobs screen.
        Activity tablet = Screens.next(Robolectric.buildActivity(Launcher.class).setup().get());
        assertTrue(tablet instanceof ScreenDashboardJobs);
        // In the tablet layout the list is in the master pane and may not exist yet, so the wait
        // checks for it first.
        Backend.waitFor(() -> tablet.findViewById(R.id.lv_dashboard) != null && position(tablet.findViewById(R.id.lv_dashboard), i -> i.jobItem) >= 0);
    }
}
