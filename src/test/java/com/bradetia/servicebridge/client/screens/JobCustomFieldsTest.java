package com.bradetia.servicebridge.client.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.CustomField;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Dialogs;
import com.bradetia.servicebridge.testing.Session;

import java.util.List;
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

    /** On PBT, the job's list and checkbox fields have their choices as the device's database holds the job (what the app
     *  reads when it starts again), and show the first time its Job Fields tab opens. */
    @Test
    public void pbtListAndCheckboxJobFieldsShowOnTheFirstOpen() {
        GlobalController gc = signedInOnPBT();
        Map<String, Integer> choices = new java.util.HashMap<>();
        for (Object cf : JobScreens.stored(gc, 1001).CustomFields) choices.put(((CustomField) cf).getID(), ((CustomField) cf).CustomFieldValues.size());
        assertEquals(Map.of("cf-gate-code", 0, "cf-po-number", 0, "cf-access-by", 2, "cf-ladder", 1), choices);
        FragmentJobCustomFields fields = fieldsTab(fromTheList(gc));
        Backend.waitFor(() -> shows(fields, "spin_cf-access-by") && shows(fields, "check_cf-ladder"));
    }

    /** On PBT, the required PO number typed on the tab reaches the office; Close then goes on without asking about it, and
     *  the tab, read again, shows it. */
    @Test
    public void pbtJobFieldTypedStaysAndLetsCloseGoOn() {
        GlobalController gc = signedInOnPBT();
        FragmentJobCustomFields fields = fieldsTab(fromTheList(gc));
        Backend.waitFor(() -> fields.CFList.size() == 4);
        type(fields, 1, "PO-4410");
        String body = new String(JobScreens.sent(gc, "UpdateCustomFields").body, StandardCharsets.UTF_8);
        assertTrue(body, body.contains("PO-4410"));

        fields.presenter.onWantsStatusButton(2);
        assertEquals("Change the status of this job?", Dialogs.message());
        Dialogs.shown().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // past the job fields to the next check
        assertEquals("The job has no signature. Close anyway?", Dialogs.message());
        FragmentJobCustomFields reopened = fieldsTab(JobScreens.openJob(gc, 1001));
        Backend.waitFor(() -> reopened.CFList.size() == 4);
        assertEquals("PO-4410", field(reopened, 1).getText().toString());
    }

    /** On PBT, a list field holding a choice that is no longer in its list keeps it when its Job Fields tab opens. */
    @Test
    public void pbtListJobFieldKeepsItsValueWhenTheTabOpens() {
        GlobalController gc = signedInOnPBT("Side gate");
        FragmentJobCustomFields fields = fieldsTab(fromTheList(gc));
        Backend.waitFor(() -> shows(fields, "spin_cf-access-by"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Backend.waitUntil(() -> saves(gc) > 0, 2000));
        for (Object cf : JobScreens.stored(gc, 1001).CustomFields)
            if ("cf-access-by".equals(((CustomField) cf).getID())) assertEquals("Side gate", ((CustomField) cf).getValue());
    }

    /** The seed's device signed in on the PBT backend (its company's BackendType 1); the seed's job is read with the fields
     *  the office keeps for it, none typed: the gate code, the required PO number, "Access by" (a list) and "Ladder needed"
     *  (a checkbox), custom fields (system type 1) as PBT lists them. */
    private static GlobalController signedInOnPBT() {
        return signedInOnPBT("");
    }

    /** As above, "Access by" holding the given value. */
    private static GlobalController signedInOnPBT(String accessBy) {
        return JobScreens.signedInWithJobs(server -> {
            server.records("Companies").stream().filter(c -> "1".equals(String.valueOf(c.get("CompanyId")))).findFirst().get().put("BackendType", 1);
            server.add("CustomFields", Map.of("Id", "cf-access-by", "ParentType", 2, "DataTypeId", 0, "FieldName", "Access by", "Category",
                    "Access", "DisplayOrder", 3, "CustomFieldValues", List.of(Map.of("Description", "Front door"), Map.of("Description", "Back door"))));
            server.add("CustomFields", Map.of("Id", "cf-ladder", "ParentType", 2, "DataTypeId", 0, "FieldName", "Ladder needed", "Category",
                    "Access", "DisplayOrder", 4, "CustomFieldValues", List.of(Map.of("Description", "Yes"))));
            for (Map<String, Object> field : server.records("CustomFields")) {
                if (!"2".equals(String.valueOf(field.get("ParentType")))) continue;
                field.put("CustomFieldSystemType", 1);
                field.put("IsRequired", "cf-po-number".equals(field.get("Id")));
                server.add("CustomFieldUpdates", Map.of("Type", 2, "TableId", 1001, "Id", field.get("Id"), "Value",
                        "cf-access-by".equals(field.get("Id")) ? accessBy : ""));
            }
        });
    }

    /** Whether the tab shows a field's control (its description names the control and the field). */
    private static boolean shows(FragmentJobCustomFields fields, String control) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        fields.ll_container.findViewsWithText(found, control, android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return !found.isEmpty();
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
