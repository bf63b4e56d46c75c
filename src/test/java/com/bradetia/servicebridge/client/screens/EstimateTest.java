package com.bradetia.servicebridge.client.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.estimate.ScheduleEstimateWorkOrderActivity;
import com.bradetia.servicebridge.testing.Backend;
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

    @Test
    public void aWonEstimateSchedulesItsWorkOrder() {
        GlobalController gc = JobScreens.signedInWithJobs();
        FragmentScreenJobView screen = JobScreens.openJob(gc, 1002);
        FragmentJobClient general = JobScreens.tab(screen);
        general.onContextItemSelected(new RoboMenuItem(111));
        ScheduleEstimateWorkOrderActivity schedule = (ScheduleEstimateWorkOrderActivity) JobScreens.next();
        Backend.waitFor(() -> schedule.findViewById(R.id.schedule_estimate_work_order_fragment_summary_edit) != null);
        ((EditText) schedule.findViewById(R.id.schedule_estimate_work_order_fragment_summary_edit)).setText("Replace the furnace");
        schedule.findViewById(R.id.schedule_estimate_work_order_fragment_submit_button).performClick();
        ((ListView) Dialogs.shown().findViewById(R.id.job_submit_dialog_choice_list)).performItemClick(null, 0, 0);
        BackendServer.Request request = JobScreens.sent(gc, "WonEstimate");
        assertEquals("1002", request.param("JobId"));
        assertEquals("20", request.param("TeamId"));
        assertEquals("Replace the furnace", request.param("Summary"));
    }
}
