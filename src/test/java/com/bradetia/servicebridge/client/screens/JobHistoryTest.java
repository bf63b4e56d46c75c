/*
 * Signs in with the seed jobs, opens job 1001 and taps its history button, then checks the history
 * screen. The request it sends asks for location 200, job 1002 reaches the controller's history
 * cache, and the list shows "Rivers Bakery".
 */
package com.bradetia.servicebridge.client.screens;

import static org.junit.Assert.assertEquals;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class JobHistoryTest {

    @Test
    public void theHistoryListsTheJobsOfTheLocationFromTheBackend() {
        GlobalController gc = JobScreens.signedInWithJobs();
        FragmentScreenJobView screen = JobScreens.openJob(gc, 1001);
        JobScreens.tab(screen);
        screen.findViewById(R.id.bt_job_history).performClick();
        ScreenJobListHistory history = JobScreens.started(ScreenJobListHistory.class).get();

        assertEquals("200", JobScreens.sent(gc, "RetrieveJobsByLocation").param("LocationId"));
        // The backend answers asynchronously, so this waits for the cache instead of asserting at
        // once. The cache holds plain objects, which is why each one is cast to Job.
        Backend.waitFor(() -> gc.getJobsHistoryCache().stream().anyMatch(j -> ((Job) j).getJobID() == 1002));
        Backend.waitFor(() -> Screens.texts(history).contains("Rivers Bakery"));
    }
}
