package com.bradetia.servicebridge.client.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import java.nio.charset.StandardCharsets;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Dialogs;
import com.bradetia.servicebridge.testing.Session;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.backend.BackendServer;

@RunWith(AppTestRunner.class)
public class JobCustomFieldsTest {

    /** A job field typed in the tab reaches the backend, is what the arrival alert reads and stays after leaving the tab; saved
     *  one after the other, both job fields are still there after the job is read again (the office having changed it). */
    @Test
    public void aChangedJobFieldReachesTheBackendAndStaysAfterASync() {
        // the gate code is the job's field 1, which the company alerts on arrival
        GlobalController gc = JobScreens.signedInWithJobs(server -> {
            server.records("CustomFields").stream().filter(f -> "cf-gate-code".equals(f.get("Id"))).findFirst().get().put("FieldIndex", 1);
            server.records("Devices").stream().filter(d -> Session.DEVICE.equals(d.get("Identifier"))).findFirst().get()
                    .put("Settings", Map.of("JobCustomFieldArrivalReminder", "1"));
        });
        Backend.waitFor(() -> !gc.get_CustomFieldsCash().isEmpty() && gc.JobCFArrivalAlert() == 1);
        FragmentScreenJobView screen = fromTheList(gc);
        FragmentJobCustomFields fields = fieldsTab(screen);

        type(fields, 0, "4411");
        BackendServer.Request request = JobScreens.sent(gc, "UpdateCustomFields");
        String body = new String(request.body, StandardCharsets.UTF_8);
        assertTrue(body, body.contains("4411"));

        fields.presenter.onConfirmedStatusButton(1);
        assertTrue(Dialogs.message(), Dialogs.message().contains("Gate code: 4411"));
        // leaving the tab sends nothing more
        screen.openTab(FragmentScreenJobView.JobTabNotes);
        assertFalse(Backend.waitUntil(() -> saves(gc) > 1, 2000));

        screen.openTab(FragmentScreenJobView.JobTabCustomFields);
        type(JobScreens.tab(screen), 1, "PO-77");
        Backend.waitFor(() -> saves(gc) == 2);
        FragmentJobCustomFields reopened = reopenedAfterAnOfficeChange(gc, request);
        assertEquals("4411", field(reopened, 0).getText().toString());
        assertEquals("PO-77", field(reopened, 1).getText().toString());
    }

    /** A job field typed while the office refuses its upload stays on the tab through a sync (the office having changed the
     *  job), and reaches the office at the dashboard's Refresh once it answers. */
    @Test
    public void aJobFieldTypedWhileItsUploadIsRefusedStaysThroughASync() {
        GlobalController gc = JobScreens.signedInWithJobs();
        Backend.waitFor(() -> !gc.get_CustomFieldsCash().isEmpty());
        Backend.server().beforeAnswer = request -> {
            if (request.method.equals("UpdateCustomFields")) throw new IllegalStateException("the office is busy");
        };
        FragmentJobCustomFields fields = fieldsTab(fromTheList(gc));
        Backend.waitFor(() -> fields.CFList.size() == 2);
        type(fields, 1, "PO-77");
        BackendServer.Request request = JobScreens.sent(gc, "UpdateCustomFields");
        FragmentJobCustomFields reopened = reopenedAfterAnOfficeChange(gc, request);
        assertEquals("PO-77", field(reopened, 1).getText().toString());

        Backend.server().beforeAnswer = r -> { };
        gc.refreshDashboardData();
        Backend.waitFor(() -> Backend.server().records("CustomFieldUpdates").stream().anyMatch(f -> "PO-77".equals(f.get("Value"))));
    }

    /** Close asks about a required job field that was never typed, though the job holds no record of it. */
    @Test
    public void closeAsksAboutARequiredJobFieldNeverTyped() {
        GlobalController gc = JobScreens.signedInWithJobs(server ->
                server.records("CustomFields").stream().filter(f -> "cf-po-number".equals(f.get("Id"))).findFirst().get().put("IsRequired", true));
        Backend.waitFor(() -> !gc.get_CustomFieldsCash().isEmpty());
        FragmentJobClient general = JobScreens.tab(JobScreens.openJob(gc, 1001));
        general.presenter.onConfirmedStatusButton(2);
        assertEquals("Required job fields are empty. Close anyway?", Dialogs.message());
    }

    /** The office changes the job (its duration), the device syncs it, and the job's Job Fields tab opens again. */
    private static FragmentJobCustomFields reopenedAfterAnOfficeChange(GlobalController gc, BackendServer.Request request) {
        Backend.call("Method=UpdateJobDuration&JobId=1001&Duration=7200&SessionKey=" + request.param("SessionKey"));
        Backend.waitFor(() -> {
            JobScreens.synced(gc);
            return JobScreens.stored(gc, 1001).getEstimatedDurationSeconds() == 7200;
        });
        FragmentJobCustomFields reopened = fieldsTab(JobScreens.openJob(gc, 1001));
        Backend.waitFor(() -> reopened.CFList.size() == 2);
        return reopened;
    }

    /** The seed's job opened from the Jobs list, which shows the Job Fields tab where the company allows job fields. */
    private static FragmentScreenJobView fromTheList(GlobalController gc) {
        JobScreens.click(JobScreens.show(gc, GlobalController.STATE_JOB_LIST, ScreenJobList.class), "Rivers Bakery");
        return (FragmentScreenJobView) JobScreens.next();
    }

    private static FragmentJobCustomFields fieldsTab(FragmentScreenJobView screen) {
        screen.openTab(FragmentScreenJobView.JobTabCustomFields);
        return JobScreens.tab(screen);
    }

    private static EditText field(FragmentJobCustomFields fields, int index) {
        return (EditText) fields.ll_container.findViewWithTag(fields.CFList.get(index));
    }

    /** Types the value into the tab's field at the index; the field commits when focus leaves it (Robolectric's window gives
     *  no input focus). */
    private static void type(FragmentJobCustomFields fields, int index, String value) {
        EditText field = field(fields, index);
        field.performClick();
        field.setText(value);
        field.getOnFocusChangeListener().onFocusChange(field, false);
    }

    /** How many saves of job fields the backend has received, once the queue is sent. */
    private static long saves(GlobalController gc) {
        BGUpdater.getInstance().sendPendingRequests(gc);
        return Backend.server().received().stream().filter(r -> r.method.equals("UpdateCustomFields")).count();
    }
}
