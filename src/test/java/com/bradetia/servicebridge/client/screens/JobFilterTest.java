/*
 * Opens the job list, leaves a status out through the filter screen and checks that the seed's
 * "Rivers Bakery" job disappears once the list resumes. The filter screen is reached with the
 * list's filter button, and it must be finishing after its save.
 */
package com.bradetia.servicebridge.client.screens;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.job.filter.JobFilterActivity;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class JobFilterTest {

    @Test
    public void theStatusFilterHidesTheJobsOfAStatusLeftOut() {
        GlobalController gc = JobScreens.signedInWithJobs();
        gc.showState(GlobalController.STATE_JOB_LIST);
        // started returns the controller of the list activity that showState launched, so the test
        // can later pause and resume it.
        ActivityController<ScreenJobList> list = JobScreens.started(ScreenJobList.class);
        Backend.waitFor(() -> JobScreens.find(list.get().getWindow().getDecorView(), "Rivers Bakery") != null);

        list.get().findViewById(R.id.job_top_action_filter).performClick();
        Activity filter = JobScreens.next();
        assertTrue(filter instanceof JobFilterActivity);
        // Tapping the assigned status row changes the filter so that the seed's job no longer
        // matches, as the final wait expects.
        filter.findViewById(R.id.job_filter_fragment_status_assigned_layout).performClick();
        filter.findViewById(R.id.job_filter_fragment_action_save_button).performClick();
        // Work posted to the main looper runs only when it idles, so the save's finish has taken
        // effect before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(filter.isFinishing());

        // Pausing and resuming the list makes it read the saved filter again, and the row is
        // expected to vanish only after that.
        list.pause().resume();
        Backend.waitFor(() -> JobScreens.find(list.get().getWindow().getDecorView(), "Rivers Bakery") == null);
    }
}
