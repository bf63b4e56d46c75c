/*
 * Tests the global controller in four areas: feature flags taken from the device's settings on the
 * backend, job list filtering and the job cache, the screens each state code opens on a phone, and
 * detail panes on a tablet. The synced helper, which other test classes also use, opens the
 * dashboard, waits until the sync it starts has ended and reloads the job cache. The started
 * helper drains the activities Robolectric records as started and opens each of them. It returns
 * their short names, so a test can compare the screens a state code opened.
 */
package com.bradetia.IServiceBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.LiveData;

import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.Launcher;
import com.bradetia.servicebridge.client.screens.FragmentEquipmentItemsList;
import com.bradetia.servicebridge.client.screens.ScreenDashboardJobs;
import com.bradetia.servicebridge.estimate.JobScheduleEstimateWorkOrderFragment;
import com.bradetia.servicebridge.jobtodoitem.TabletJobTodoItemDetailsCanNotDoReasonFragment;
import com.bradetia.servicebridge.sync.SyncState;
import com.bradetia.servicebridge.sync.SyncStateService;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Screens;
import com.bradetia.servicebridge.testing.Session;
import com.bradetia.servicebridge.user.SessionState;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
public class GlobalControllerTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** Signed in on the dashboard, after the sync that the dashboard starts has ended. */
    public static GlobalController synced() {
        Screens.dashboard();
        GlobalController gc = GlobalController.GCPublic();
        LiveData<SyncState> sync = CoreApplication.get().requestService(SyncStateService.class).getSyncState();
        // The wait needs both a recorded success and no sync in progress, so an earlier success
        // alone does not end it.
        Backend.waitFor(() -> sync.getValue().getLastSyncSuccessDateTime() != null && !sync.getValue().isSyncing());
        // clearCash makes the cache reload from the database. The cache test below shows this: a
        // job deleted from the cache is found again after clearCash.
        gc.clearCash();
        return gc;
    }

    /** The screens started since the last call, in the order they were started; each is opened (created and resumed). */
    private static List<String> started() {
        List<String> screens = new ArrayList<>();
        // The loop runs until no started intent is left, so activities started while an earlier
        // one is set up are collected too.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            try {
                // setup drives the activity through create, start and resume. Those steps can
                // themselves start further screens.
                Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            // Inserting at index 0 reverses the order in which intents are drained. The regex
            // keeps only the text after the last dot.
            screens.add(0, i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        return screens;
    }

    private static List<Long> jobIds(GlobalController gc, int list) {
        // filterCashJobs rebuilds jobListCache for the given list number at the current time, so
        // the cache is read only after that call.
        gc.filterCashJobs(LocalDateTime.now(), list);
        List<Long> ids = new ArrayList<>();
        for (Object job : gc.jobListCache) ids.add(((Job) job).getJobID());
        return ids;
    }

    @Test
    public void deviceSettingsSetTheFeatureFlags() {
        // The backend's device record is found by the session's device identifier; get() fails the
        // test if the seed has none.
        Map<String, Object> device = Backend.server().records("Devices").stream().filter(d -> Session.DEVICE.equals(d.get("Identifier"))).findFirst().get();
        device.put("Settings", Map.of("AllowTimeCards", "1", "EnableZipCodeSuggest", "1"));
        GlobalController gc;
        try {
            gc = synced();
        } finally {
            // Removing the settings in finally restores the shared backend record even if the sync
            // fails, so later syncs see the device without them.
            device.remove("Settings");
        }
        assertTrue(gc.TimeCardsEnabled());
        assertTrue(gc.isZipCodeSuggestEnabled());
        // The flags also depend on the BACKEND preference: with Backend_PBT both read false even
        // though the settings were synced.
        gc.putPrfLong("BACKEND", GlobalController.Backend_PBT);
        assertFalse(gc.TimeCardsEnabled());
        assertFalse(gc.isZipCodeSuggestEnabled());
    }

    @Test
    public void jobListsAreFilteredAndTheCacheReloadsFromTheDatabase() {
        GlobalController gc = synced();
        assertEquals(List.of(1001L), jobIds(gc, 4));
        assertEquals(List.of(1002L), jobIds(gc, 8));
        // With this preference off, list 4 loses job 1001, so that list's filter follows the
        // preference.
        gc.putPrfBoolean("WO_PRF_JOBS_FILTER_ASSIGNED", false);
        assertEquals(List.of(), jobIds(gc, 4));

        gc.deleteCacheJob(1001);
        assertNull(gc.findJob(1001));
        // The database still holds the job that deleteCacheJob dropped only from the cache, so the
        // reload brings it back.
        gc.clearCash();
        assertNotNull(gc.findJob(1001));
    }

    @Test
    public void stateCodesOpenTheirScreensAboveTheirParentsAndAnUnknownCodeLogsOut() {
        GlobalController gc = synced();
        gc.putSelectedJobId(1001);
        // Called once to discard screens the dashboard already started, so the next call returns
        // only what showState opens.
        started();
        gc.showState(GlobalController.STATE_JOB_LIST_HISTORY);
        // The history state opens its parents first: the job list, then the job view, then the
        // history list.
        assertEquals(List.of("ScreenJobList", "FragmentScreenJobView", "ScreenJobListHistory"), started());
        gc.showState(720);
        assertEquals(List.of("ScreenTC", "ScreenTCBlocks", "ScreenTCBlock"), started());
        // The job's own screens open alone above the job (registered by 301 above); the others have no parents.
        Map<Integer, String> screens = new LinkedHashMap<>();
        screens.put(547, "ScreenJobCustomerNotes");
        screens.put(548, "ScreenJobLocationNotes");
        screens.put(1000, "ScreenEquipmentItem");
        screens.put(1001, "ScreenEquipmentItemSearch");
        for (Map.Entry<Integer, String> state : screens.entrySet()) {
            gc.showState(state.getKey());
            assertEquals(state.getKey() + "", List.of(state.getValue()), started());
        }

        // 4242 matches no known code. The controller clears its registered views and the session
        // ends logged out.
        gc.showState(4242);
        assertTrue(gc.registeredViews.isEmpty());
        assertEquals(SessionState.Inactive.LoggedOut.INSTANCE,
                ((ServiceBridgeApplication) RuntimeEnvironment.getApplication()).userService.get().getSessionState().getValue());
    }

    /** On a tablet the states show panes of the dashboard; these three have no phone screen. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onATabletTheStatesShowTheirDetailPanes() {
        // The configured qualifiers describe a large landscape screen, and the sign-in uses a
        // code.
        Session.signIn("1234");
        assertTrue(Screens.next(Robolectric.buildActivity(Launcher.class).setup().get()) instanceof ScreenDashboardJobs);
        GlobalController gc = GlobalController.GCPublic();
        // The job has to be in the cache before it is selected.
        Backend.waitFor(() -> gc.findJob(1002) != null);
        gc.putSelectedJobId(1002);
        JobScheduleEstimateWorkOrderFragment.NextJobId = 1002;
        ((ServiceBridgeApplication) RuntimeEnvironment.getApplication()).setJobTodoItemDetailsJobTodoItemId("todo-1");
        Map<Integer, Class<?>> panes = new LinkedHashMap<>();
        panes.put(GlobalController.STATE_EQ_LIST, FragmentEquipmentItemsList.class);
        panes.put(GlobalController.STATE_WON_ESTIMATE_WORK_ORDER_SCHEDULE, JobScheduleEstimateWorkOrderFragment.class);
        panes.put(GlobalController.STATE_JOB_TODO_DETAILS, TabletJobTodoItemDetailsCanNotDoReasonFragment.class);
        for (Map.Entry<Integer, Class<?>> state : panes.entrySet()) {
            gc.showState(state.getKey());
            // Each pane is checked by polling until the dashboard's current details fragment has
            // the expected class.
            Backend.waitFor(() -> state.getValue().isInstance(AppGlobal.getInstance().getCurrentDetailsFragment()));
        }
    }
}
