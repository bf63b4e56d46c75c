/*
 * Takes estimates through being lost, won and scheduled, created from a work order, and reopened
 * and edited, all against the stub backend. Each test checks the app's local state right away and
 * the backend's records later. settled() waits out the work the app has queued on its database
 * thread and any main-thread work that follows from it. synced() keeps refreshing until the
 * backend's copy has come back. openEstimates() and workOrder() read the controller's caches, so
 * the checks see what the dashboard and the job list would show.
 */
package com.bradetia.servicebridge.client.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.object.DashBoardJob;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.ui.activity.FromDashboard;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.estimate.ScheduleEstimateWorkOrderActivity;
import com.bradetia.servicebridge.estimatestatusschema.EstimateSchemaService;
import com.bradetia.servicebridge.estimatestatusschema.EstimateStatus;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Dialogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.fakes.RoboMenuItem;

import stubs.backend.BackendServer;

@RunWith(AppTestRunner.class)
public class EstimateTest {

    /** Lost, the estimate reads Lost at once, before the office answers: the redrawn screen offers Won / Lost no more and the
     *  dashboard counts it no more among the open estimates; a sync brings it Lost from the office. */
    @Test
    public void aLostEstimateIsClosed() {
        GlobalController gc = JobScreens.signedInWithJobs();
        // Before the change, exactly one open estimate is counted.
        Backend.waitFor(() -> openEstimates(gc) == 1);
        FragmentScreenJobView screen = JobScreens.openJob(gc, 1002);
        FragmentJobClient general = JobScreens.tab(screen);
        assertTrue(general.getView().findViewById(R.id.bt_ee_won_lost).isShown());
        general.onContextItemSelected(new RoboMenuItem(222));
        // The confirmation is checked to name Lost before it is accepted.
        AlertDialog confirm = (AlertDialog) Dialogs.shown();
        assertTrue(Dialogs.message().contains("Lost"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The status change is applied on the database thread and then redrawn on the main thread,
        // so the tab is read again only after both have run.
        settled(gc);
        FragmentJobClient redrawn = JobScreens.tab(screen);
        assertFalse(redrawn.getView().findViewById(R.id.bt_ee_won_lost).isShown());
        // its status word reads on the tab's white, as "Assigned" does
        TextView status = redrawn.getView().findViewById(R.id.tv_job_substatus);
        assertEquals("Lost Estimate", status.getText().toString());
        // The status colour must have a contrast of at least 4.5:1 against white.
        assertTrue(ColorUtils.calculateContrast(status.getCurrentTextColor(), Color.WHITE) >= 4.5);
        assertEquals(EstimateStatus.LostEstimate, EstimateStatus.fromEstimate(JobScreens.stored(gc, 1002)));
        assertEquals(0, openEstimates(gc));
        // The request records the job id, with Won set to "false".
        BackendServer.Request request = JobScreens.sent(gc, "EstimateWonLost");
        assertEquals("1002", request.param("JobId"));
        assertEquals("false", request.param("Won"));
        // The final check reads the job as the backend returns it, not the local copy.
        synced(gc, () -> EstimateStatus.fromEstimate(gc.findJob(1002)) == EstimateStatus.LostEstimate);
    }

    @Test
    public void aWonEstimateSchedulesItsWorkOrder() {
        GlobalController gc = JobScreens.signedInWithJobs();
        FragmentScreenJobView screen = JobScreens.openJob(gc, 1002);
        FragmentJobClient general = JobScreens.tab(screen);
        // the start's syncs done, the office busy: no read can bring the estimate's outcome
        JobScreens.synced(gc);
        // While this hook is set, every WonEstimate request throws in the stub before it is
        // answered, so anything the test sees up to the hook's reset comes from the app's local
        // change.
        Backend.server().beforeAnswer = request -> {
            if (request.method.equals("WonEstimate")) throw new IllegalStateException("the office is busy");
        };
        general.onContextItemSelected(new RoboMenuItem(111));
        ScheduleEstimateWorkOrderActivity schedule = (ScheduleEstimateWorkOrderActivity) JobScreens.next();
        // The summary field is waited for because the schedule form may not be built yet.
        Backend.waitFor(() -> schedule.findViewById(R.id.schedule_estimate_work_order_fragment_summary_edit) != null);
        ((EditText) schedule.findViewById(R.id.schedule_estimate_work_order_fragment_summary_edit)).setText("Replace the furnace");
        schedule.findViewById(R.id.schedule_estimate_work_order_fragment_submit_button).performClick();
        ((ListView) Dialogs.shown().findViewById(R.id.job_submit_dialog_choice_list)).performItemClick(null, 0, 0);
        // at once, the office not answering yet, the estimate reads Won and has left the open estimates' count and list
        settled(gc);
        FragmentJobClient won = JobScreens.tab(JobScreens.openJob(gc, 1002));
        assertEquals("Won Estimate", ((TextView) won.getView().findViewById(R.id.tv_job_substatus)).getText().toString());
        assertEquals(0, openEstimates(gc));
        // Filter 8 is the same status that openEstimates() counts, so the list shows only open
        // estimates.
        gc.putPrfInteger("VS_JT_LIST_FILTER", 8);
        ScreenJobList list = JobScreens.show(gc, GlobalController.STATE_JOB_LIST, ScreenJobList.class);
        settled(gc);
        assertNull(JobScreens.find(list.getWindow().getDecorView(), "EST-1002"));
        // An empty hook lets WonEstimate requests be answered again, so the request can reach the
        // stub and the next sync can bring back the work order.
        Backend.server().beforeAnswer = request -> { };
        BackendServer.Request request = JobScreens.sent(gc, "WonEstimate");
        assertEquals("1002", request.param("JobId"));
        assertEquals("20", request.param("TeamId"));
        assertEquals("Replace the furnace", request.param("Summary"));
        // the next sync brings the scheduled work order, with the estimate's line, and the estimate as won
        synced(gc, () -> workOrder(gc) != null);
        Job order = workOrder(gc);
        assertEquals(1, order.JobLineItems.size());
        // The work order copies the estimate's single line, for a total of 450.
        assertEquals(450.0, order.getGrandTotal(), 0);
        assertEquals(EstimateStatus.WonEstimate, EstimateStatus.fromEstimate(gc.findJob(1002)));
    }

    /** The dashboard's count of the user's open estimates (8). */
    private static int openEstimates(GlobalController gc) {
        // Adds the counts of every dashboard entry with status 8. An empty cache gives 0.
        return gc.GetDashboardJobsCash().stream().filter(d -> ((DashBoardJob) d).getStatus() == 8).mapToInt(d -> ((DashBoardJob) d).getCount()).sum();
    }

    private static Job workOrder(GlobalController gc) {
        // The first job that is not an estimate and has the summary typed into the schedule form
        // is taken as the new work order.
        for (Object job : gc.getJobsCash())
            if (!((Job) job).isEstimate() && "Replace the furnace".equals(((Job) job).getSummary())) return (Job) job;
        return null;
    }

    /** Syncs the jobs until the condition holds after two job reads that began after the change. */
    private static void synced(GlobalController gc, java.util.function.BooleanSupplier condition) {
        // With before = 5 the condition can only pass once the seventh job read has been received,
        // however often the loop runs.
        long before = jobReads();
        Backend.waitFor(() -> {
            // Each outer poll forces a jobs refresh, then gives the condition up to 1000 to hold
            // before the outer wait tries again.
            BGUpdater.getInstance().refreshJobsAndTasksAndSettings(gc, true);
            return Backend.waitUntil(() -> jobReads() > before + 1 && condition.getAsBoolean(), 1000);
        });
    }

    private static long jobReads() {
        // Counts every request whose method starts with RetrieveAllJobs, so full reads and delta
        // reads both count.
        return Backend.server().received().stream().filter(r -> r.method.startsWith("RetrieveAllJobs")).count();
    }

    @Test
    public void anEstimateIsCreatedFromAJob() {
        GlobalController gc = JobScreens.signedInWithJobs();
        FragmentJobClient general = JobScreens.tab(JobScreens.openJob(gc, 1001));
        // an ordinary work order, not a project visit, offers it
        assertTrue(general.getView().findViewById(R.id.bt_new_estimate).isShown());
        general.getView().findViewById(R.id.bt_new_estimate).performClick();
        ((AlertDialog) Dialogs.shown()).getListView().performItemClick(null, 1, 1);
        // A negative id means the copy exists only in the app so far, and two lines means both
        // lines of the source job have been copied.
        Backend.waitFor(() -> gc.tempCreatedJob.getJobID() < 0 && gc.tempCreatedJob.JobLineItems.size() == 2);
        settled(gc);
        // A second round waits out work that was queued while the first round ran.
        settled(gc);
        assertTrue(general.getView().findViewById(R.id.bt_submit_new_job).isShown());
        assertTrue(JobScreens.stored(gc, gc.tempCreatedJob.getJobID()).isEstimate());
        // its totals are worked out from the lines it copied
        assertEquals(142.04, JobScreens.stored(gc, gc.tempCreatedJob.getJobID()).getGrandTotal(), 0.001);
        // Gives the new estimate a schedule for the next day, so it can be submitted.
        NewJobTest.scheduleTomorrow(general);
        general.getView().findViewById(R.id.bt_submit_new_job).performClick();
        Dialogs.shown().findViewById(android.R.id.button1).performClick();
        BackendServer.Request request = JobScreens.sent(gc, "CreateJob");
        assertEquals("1", request.param("JobType"));
        assertEquals("200", request.param("LocationId"));
        // Matches the backend's copy of the new estimate by its flag and subject, because its id
        // is assigned by the server.
        java.util.function.Predicate<java.util.Map<String, Object>> estimate = j -> Boolean.TRUE.equals(j.get("IsEstimate"))
                && "Furnace tune-up and filter".equals(j.get("Subject"));
        Backend.waitFor(() -> Backend.server().records("Jobs").stream().anyMatch(estimate));
        // String.valueOf lets the id compare with line records whether the stub stores it as a
        // number or as text.
        String estimateId = String.valueOf(Backend.server().records("Jobs").stream().filter(estimate).findFirst().get().get("JobId"));
        Backend.waitFor(() -> {
            // Each poll pushes any queued requests, so the estimate's lines reach the server once
            // it knows the estimate's id.
            BGUpdater.getInstance().sendPendingRequests(gc);
            return Backend.server().records("JobLines").stream().filter(l -> estimateId.equals(String.valueOf(l.get("JobId")))).count() == 2;
        });
    }

    @Test
    public void aLostEstimateIsReopenedAndEdited() {
        GlobalController gc = JobScreens.signedInWithJobs();
        EstimateSchemaService schema = CoreApplication.get().requestService(EstimateSchemaService.class);
        // Waits for both the job and the status rule set, which load separately; reopening depends
        // on the rule for status 7.
        Backend.waitFor(() -> gc.findJob(1004) != null && schema.getRuleSetByStatus(7).isReopenAllowed());
        FragmentJobClient general = JobScreens.tab(JobScreens.openJob(gc, 1004));
        general.getView().findViewById(R.id.bt_ee_reopen).performClick();
        ((androidx.appcompat.app.AlertDialog) FromDashboard.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("1004", JobScreens.sent(gc, "ReopenEstimate").param("JobId"));
        // The edit button appears only after the reopen has been applied.
        Backend.waitFor(() -> general.getView().findViewById(R.id.bt_ee_edit).isShown());
        general.getView().findViewById(R.id.bt_ee_edit).performClick();
        ((EditText) general.getView().findViewById(R.id.et_select_job_subject)).setText("Estimate: tankless water heater");
        general.getView().findViewById(R.id.bt_submit_edit).performClick();
        Dialogs.shown().findViewById(android.R.id.button1).performClick();
        assertEquals("1004", JobScreens.sent(gc, "UpdateEstimate").param("JobId"));
        // The local copy takes the new subject as soon as the update is sent, while the backend's
        // copy is waited for below.
        assertEquals("Estimate: tankless water heater", JobScreens.stored(gc, 1004).getSummary());
        Backend.waitFor(() -> "Estimate: tankless water heater".equals(Backend.server().records("Jobs").stream()
                .filter(j -> "1004".equals(String.valueOf(j.get("JobId")))).findFirst().get().get("Subject")));
    }

    /** Waits until what the app queued on its database thread, and what that hands back to the screen, is done. */
    private static void settled(GlobalController gc) {
        // An array lets the lambda set the flag.
        boolean[] done = {false};
        // The marker is posted behind whatever is already queued on the database thread, and from
        // there behind whatever is on the main thread, so it is set only after both have reached
        // it.
        gc.getAppController().postDBRunnable(() -> gc.getAppController().postMainRunnable(() -> done[0] = true));
        Backend.waitFor(() -> done[0]);
    }
}
