package com.bradetia.IServiceBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.lifecycle.LiveData;

import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.sync.SyncState;
import com.bradetia.servicebridge.sync.SyncStateService;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Screens;
import com.bradetia.servicebridge.user.SessionState;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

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
        Backend.waitFor(() -> sync.getValue().getLastSyncSuccessDateTime() != null && !sync.getValue().isSyncing());
        gc.clearCash();
        return gc;
    }

    private static List<String> started() {
        List<String> screens = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            screens.add(0, i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        return screens;
    }

    private static List<Long> jobIds(GlobalController gc, int list) {
        gc.filterCashJobs(LocalDateTime.now(), list);
        List<Long> ids = new ArrayList<>();
        for (Object job : gc.jobListCache) ids.add(((Job) job).getJobID());
        return ids;
    }

    @Test
    public void deviceSettingsSetTheFeatureFlags() {
        GlobalController gc = synced();
        assertFalse(gc.TimeCardsEnabled());
        gc.putPrfBoolean("TC_ENABLED", true);
        assertTrue(gc.TimeCardsEnabled());
        gc.putPrfLong("BACKEND", GlobalController.Backend_PBT);
        assertFalse(gc.TimeCardsEnabled());
        gc.putPrfBoolean("EnableZipCodeSuggest", true);
        assertFalse(gc.isZipCodeSuggestEnabled());
        gc.putPrfLong("BACKEND", GlobalController.Backend_SB360);
        assertTrue(gc.isZipCodeSuggestEnabled());
    }

    @Test
    public void jobListsAreFilteredAndTheCacheReloadsFromTheDatabase() {
        GlobalController gc = synced();
        assertEquals(List.of(1001L), jobIds(gc, 4));
        assertEquals(List.of(1002L), jobIds(gc, 8));
        gc.putPrfBoolean("WO_PRF_JOBS_FILTER_ASSIGNED", false);
        assertEquals(List.of(), jobIds(gc, 4));

        gc.deleteCacheJob(1001);
        assertNull(gc.findJob(1001));
        gc.clearCash();
        assertNotNull(gc.findJob(1001));
    }

    @Test
    public void stateCodesOpenTheirScreensAboveTheirParentsAndAnUnknownCodeLogsOut() {
        GlobalController gc = synced();
        started();
        gc.showState(GlobalController.STATE_JOB_LIST_HISTORY);
        assertEquals(List.of("ScreenJobList", "FragmentScreenJobView", "ScreenJobListHistory"), started());
        gc.showState(720);
        assertEquals(List.of("ScreenTC", "ScreenTCBlocks", "ScreenTCBlock"), started());

        gc.showState(4242);
        assertTrue(gc.registeredViews.isEmpty());
        assertEquals(SessionState.Inactive.LoggedOut.INSTANCE,
                ((ServiceBridgeApplication) RuntimeEnvironment.getApplication()).userService.get().getSessionState().getValue());
    }
}
