package com.bradetia.servicebridge.client.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Dialogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.fakes.RoboMenuItem;

import stubs.backend.BackendServer;

@RunWith(AppTestRunner.class)
public class EstimateTest {

    @Test
    public void aLostEstimateIsClosed() {
        GlobalController gc = JobScreens.signedInWithJobs();
        FragmentScreenJobView screen = JobScreens.openJob(gc, 1002);
        FragmentJobClient general = JobScreens.tab(screen);
        general.onContextItemSelected(new RoboMenuItem(222));
        AlertDialog confirm = (AlertDialog) Dialogs.shown();
        assertTrue(Dialogs.message().contains("Lost"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackendServer.Request request = JobScreens.sent(gc, "EstimateWonLost");
        assertEquals("1002", request.param("JobId"));
        assertEquals("false", request.param("Won"));
    }
}
