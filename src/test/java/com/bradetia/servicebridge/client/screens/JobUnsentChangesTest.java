package com.bradetia.servicebridge.client.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.JobLine;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

/** The job's markers of changes the device has not sent yet: a sync keeps what they mark and takes the office's copy of the rest. */
@RunWith(AppTestRunner.class)
public class JobUnsentChangesTest {

    @After
    public void answerAgain() {
        Backend.server().beforeAnswer = request -> { };
        Backend.server().beforeReply = request -> { };
    }

    /** A line and a kit added while the office refuses their upload stay on the Details tab through a sync; its sync bar shows until they are sent. */
    @Test
    public void linesAndAKitWaitingInTheQueueStayThroughASyncWithTheSyncBarUntilSent() {
        GlobalController gc = JobScreens.signedInWithJobs();
        FragmentScreenJobView screen = JobScreens.openJob(gc, 1001);
        screen.openTab(FragmentScreenJobView.JobTabDetails);
        FragmentJobDetail details = JobScreens.tab(screen);
        RecyclerView list = details.getView().findViewById(R.id.job_part_list_fragment_list);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && Backend.server().received().stream().anyMatch(r -> r.method.equals("RetrieveKitProductsPaged"))
                && Backend.server().received().stream().anyMatch(r -> r.method.equals("RetrieveProductsPaged")));
        Backend.waitUntil(() -> false, 1000);
        int rows = list.getAdapter().getItemCount();
        Backend.server().beforeAnswer = request -> {
            if (request.method.equals("SaveKitInstance")) throw new IllegalStateException("the office is busy");
        };

        add(() -> details.presenter.onGotoKits(), "Filter kit", null);
        add(() -> details.presenter.onGotoProducts(), "Air filter", "3");
        // the seed's two lines, the kit's line and the product's
        Backend.waitFor(() -> gc.findJob(1001).JobLineItems.size() == 4 && gc.findJob(1001).KitInstances.size() == 1
                && Backend.server().received().stream().anyMatch(r -> r.method.equals("SaveKitInstance")));

        JobScreens.synced(gc);
        Backend.waitFor(() -> list.getAdapter().getItemCount() > rows && details.llSync.getVisibility() == View.VISIBLE);
        assertEquals(4, JobScreens.stored(gc, 1001).JobLineItems.size());
        assertEquals(1, JobScreens.stored(gc, 1001).KitInstances.size());

        answerAgain();
        gc.refreshDashboardData();
        Backend.waitFor(() -> BGUpdater.getInstance().getPendingStatus(gc) == 0 && details.llSync.getVisibility() == View.GONE);
        assertTrue(Backend.server().records("JobLines").stream().anyMatch(l -> "1001".equals(String.valueOf(l.get("JobId")))
                && "500".equals(String.valueOf(l.get("PartId"))) && String.valueOf(l.get("Qty")).startsWith("3")));
        assertEquals(1, Backend.server().records("KitInstances").size());
    }

    /** A line change whose upload would reach the office while a sync reads the jobs goes once they are saved, so the sync keeps it. */
    @Test
    public void aLineChangeSentDuringASyncsReadIsNotUndoneByTheSync() {
        GlobalController gc = JobScreens.signedInWithJobs();
        JobScreens.synced(gc);
        // the office changes the job, so the next sync reads it
        office("Method=UpdateJobNotes&JobId=1001&PublicNotes=Gate+code+4411");
        CountDownLatch read = new CountDownLatch(1);
        // the sync's last read of the jobs is answered late
        Backend.server().beforeReply = request -> {
            if (request.method.equals("RetrievePastNotFinishedJobs")) await(read);
        };
        int before = Backend.server().received().size();
        BGUpdater.getInstance().refreshJobsAndTasksAndSettings(gc, true);
        Backend.waitFor(() -> Backend.server().received().subList(before, Backend.server().received().size()).stream()
                .anyMatch(r -> r.method.equals("RetrievePastNotFinishedJobs")));

        Job job = gc.findJob(1001);
        JobLine line = (JobLine) job.JobLineItems.stream().filter(l -> ((JobLine) l).getLineID() == 7002L).findFirst().get();
        line.setQuantity(3.0);
        gc.getDBHelper().changeJobLine(line, job, null);
        // its upload waits for the sync's save, or it would reach the office now, after the read
        Backend.waitUntil(() -> Backend.server().received().stream().anyMatch(r -> r.method.equals("ChangeJobLine")), 1500);
        read.countDown();
        boolean[] refreshed = {false};
        gc.getAppController().postHeavyRunnable(() -> refreshed[0] = true);
        Backend.waitFor(() -> refreshed[0] && BGUpdater.getInstance().getPendingStatus(gc) == 0);

        Job stored = JobScreens.stored(gc, 1001);
        assertEquals("Gate code 4411", stored.getWorkOrderNotes());
        assertEquals(3.0, ((JobLine) stored.JobLineItems.stream().filter(l -> ((JobLine) l).getLineID() == 7002L).findFirst().get()).getQuantity(), 0);
        // 89.00 + 3 × 24.50, the filters taxed at 8.25 %
        assertEquals(List.of(162.50, 6.06, 168.56), List.of(stored.getSubTotal(), stored.getTaxes(), stored.getGrandTotal()));
    }

    /** Once the device's edit of the notes has been sent, the office's later change to them reaches the device at the next sync. */
    @Test
    public void anOfficeChangeToTheNotesReachesTheDeviceAfterItsEditWasSent() {
        GlobalController gc = JobScreens.signedInWithJobs();
        FragmentScreenJobView screen = JobScreens.openJob(gc, 1001);
        screen.openTab(FragmentScreenJobView.JobTabNotes);
        FragmentJobNotes notes = JobScreens.tab(screen);
        notes.et_text.setText("Replace the side door filter");
        notes.bt_save.performClick();
        JobScreens.sent(gc, "UpdateJobNotes");
        Backend.waitFor(() -> BGUpdater.getInstance().getPendingStatus(gc) == 0);

        office("Method=UpdateJobNotes&JobId=1001&PublicNotes=Gate+code+4411");
        JobScreens.synced(gc);
        assertEquals("Gate code 4411", JobScreens.stored(gc, 1001).getWorkOrderNotes());
        assertEquals("Gate code 4411", gc.findJob(1001).getWorkOrderNotes());
    }

    /** A job read from the office starts with its notes unchanged: its Notes tab opens as read, and a note the office changes
     *  later shows after a sync. */
    @Test
    public void theNotesTabOpensAsReadAndShowsTheOfficesChangeAfterASync() {
        GlobalController gc = JobScreens.signedInWithJobs();
        FragmentScreenJobView screen = JobScreens.openJob(gc, 1001);
        screen.openTab(FragmentScreenJobView.JobTabNotes);
        FragmentJobNotes notes = JobScreens.tab(screen);
        assertEquals(View.GONE, notes.ll_action.getVisibility());
        assertEquals("Side door entrance\n", notes.tv_readonly.getText().toString());

        office("Method=UpdateJobNotes&JobId=1001&PublicNotes=Gate+code+4411");
        JobScreens.synced(gc);
        assertEquals("Gate code 4411", JobScreens.stored(gc, 1001).getWorkOrderNotes());
        screen.openTab(FragmentScreenJobView.JobTabNotes);
        FragmentJobNotes reopened = JobScreens.tab(screen);
        Backend.waitFor(() -> reopened.tv_readonly.getText().toString().equals("Gate code 4411\n"));
    }

    /** Picks the item in the catalogue the Details tab opens and adds it to the job, in the quantity given. */
    private static void add(Runnable catalogue, String item, String quantity) {
        catalogue.run();
        ActivityController<ScreenJobPSList> list = JobScreens.started(ScreenJobPSList.class);
        ((EditText) list.get().findViewById(R.id.et_job_ps_list_filter)).setText(item.substring(0, 3));
        Backend.waitFor(() -> JobScreens.clickRow(list.get().findViewById(R.id.lv_job_ps_list), item));
        ActivityController<ScreenJobPS> line = JobScreens.started(ScreenJobPS.class);
        if (quantity != null) ((EditText) line.get().findViewById(R.id.et_job_ps_quantity_top)).setText(quantity);
        list.pause();
        line.get().findViewById(R.id.bt_job_ps_submit).performClick();
        Backend.waitFor(line.get()::isFinishing);
        // back on the catalogue, which closes after a pick
        list.resume();
        Backend.waitFor(list.get()::isFinishing);
    }

    /** A change made at the office, in a session of its own. */
    private static void office(String query) {
        String key = Backend.officeKey();
        Backend.call(query + "&SessionKey=" + key);
    }

    private static void await(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
