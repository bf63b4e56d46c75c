/*
 * Opens job 1001's Notes tab, types a note and saves it. The UpdateJobNotes request must carry the
 * text as PublicNotes, and the job stored on the device must hold it as its work order notes.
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
public class JobNotesTest {
    private GlobalController gc;
    private FragmentScreenJobView screen;

    @Before
    public void openTheSeedJob() {
        gc = JobScreens.signedInWithJobs();
        screen = JobScreens.openJob(gc, 1001);
    }

    @Test
    public void notesAreSaved() {
        screen.openTab(FragmentScreenJobView.JobTabNotes);
        FragmentJobNotes notes = JobScreens.tab(screen);
        notes.et_text.setText("Replace the side door filter");
        notes.bt_save.performClick();
        // Returns the UpdateJobNotes request the app sent for the save, so its PublicNotes
        // parameter can be checked.
        BackendServer.Request request = JobScreens.sent(gc, "UpdateJobNotes");
        assertEquals("Replace the side door filter", request.param("PublicNotes"));
        assertEquals("Replace the side door filter", JobScreens.stored(gc, 1001).getWorkOrderNotes());
    }
}
