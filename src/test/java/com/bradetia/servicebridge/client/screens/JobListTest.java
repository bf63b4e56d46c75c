/*
 * Signs in with the seed jobs, shows the job list and waits for "Rivers Bakery". It switches to
 * the compact view and checks that the name now sits in the compact row's customer text. Tapping
 * the name then opens job 1001: the controller selects it and the new job screen shows "12 Main
 * Street".
 */
package com.bradetia.servicebridge.client.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class JobListTest {

    @Test
    public void listsTheSyncedJobsInTheCompactViewAndOpensOne() {
        GlobalController gc = JobScreens.signedInWithJobs();
        ScreenJobList list = JobScreens.show(gc, GlobalController.STATE_JOB_LIST, ScreenJobList.class);
        Backend.waitFor(() -> JobScreens.find(list.getWindow().getDecorView(), "Rivers Bakery") != null);
        list.findViewById(R.id.job_top_action_view_style).performClick();
        // The first find can still return the previous layout's view, so this waits until the
        // matching view has the compact customer id.
        Backend.waitFor(() -> {
            View row = JobScreens.find(list.getWindow().getDecorView(), "Rivers Bakery");
            return row != null && row.getId() == R.id.job_list_item_compact_customer_text;
        });
        JobScreens.click(list, "Rivers Bakery");
        Activity job = JobScreens.next();
        assertEquals(1001, gc.getSelectedJobId());
        assertTrue(job instanceof FragmentScreenJobView);
        assertTrue(Screens.texts(job).contains("12 Main Street"));
    }
}
