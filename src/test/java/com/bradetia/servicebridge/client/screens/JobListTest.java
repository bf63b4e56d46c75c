package com.bradetia.servicebridge.client.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class JobListTest {

    @Test
    public void listsTheSyncedJobsAndOpensOne() {
        GlobalController gc = JobScreens.signedInWithJobs();
        ScreenJobList list = JobScreens.show(gc, GlobalController.STATE_JOB_LIST, ScreenJobList.class);
        JobScreens.click(list, "Rivers Bakery");
        Activity job = JobScreens.next();
        assertEquals(1001, gc.getSelectedJobId());
        assertTrue(job instanceof FragmentScreenJobView);
        assertTrue(Screens.texts(job).contains("12 Main Street"));
    }
}
