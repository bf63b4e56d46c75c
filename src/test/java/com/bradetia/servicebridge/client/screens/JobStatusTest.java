/*
 * Opens the job 1001 on a signed-in device before each test, with a fresh set of singletons and a
 * backend started by signedInWithJobs. The test confirms status 1 on the job's General tab and
 * checks three things: ChangeJobStatus goes out for that job, the local copy is not yet at
 * sub-status 1, and after synced() the job holds the sub-status, name and status the backend
 * answered with.
 */
package com.bradetia.servicebridge.client.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.backend.BackendServer;

@RunWith(AppTestRunner.class)
public class JobStatusTest {
    private GlobalController gc;
    private FragmentScreenJobView screen;

    @Before
    public void openTheSeedJob() {
        // signedInWithJobs retries the jobs refresh until job 1001 is in the cache, so openJob
        // below can select it.
        gc = JobScreens.signedInWithJobs();
        screen = JobScreens.openJob(gc, 1001);
    }

    @Test
    public void arrivingChangesTheStatus() {
        // tab() pauses 300 ms and then reads the fragment in the job screen's main spot, which is
        // the General tab right after openJob.
        FragmentJobClient general = JobScreens.tab(screen);
        general.presenter.onConfirmedStatusButton(1);
        BackendServer.Request request = JobScreens.sent(gc, "ChangeJobStatus");
        assertEquals("1001", request.param("JobId"));
        // Right after the send, the stored sub-status is still not 1; the values asserted after
        // the sync are whatever the backend kept, not the button's argument.
        assertNotEquals(1, JobScreens.stored(gc, 1001).getSubStatusID());
        // the backend keeps the sub-status with its name and status, so the job reads the same after a sync
        JobScreens.synced(gc);
        assertEquals(4, JobScreens.stored(gc, 1001).getSubStatusID());
        assertEquals("In Progress", JobScreens.stored(gc, 1001).getSubStatusName());
        assertEquals(2, JobScreens.stored(gc, 1001).getStatusID());
    }
}
