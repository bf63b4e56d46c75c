package com.bradetia.servicebridge.client.screens;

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

    /** A job field typed in the tab reaches the backend, is what the arrival alert reads and stays after leaving the tab. */
    @Test
    public void aChangedJobFieldReachesTheBackend() {
        // the gate code is the job's field 1, which the company alerts on arrival
        GlobalController gc = JobScreens.signedInWithJobs(server -> {
            server.records("CustomFields").stream().filter(f -> "cf-gate-code".equals(f.get("Id"))).findFirst().get().put("FieldIndex", 1);
            server.records("Devices").stream().filter(d -> Session.DEVICE.equals(d.get("Identifier"))).findFirst().get()
                    .put("Settings", Map.of("JobCustomFieldArrivalReminder", "1"));
        });
        Backend.waitFor(() -> !gc.get_CustomFieldsCash().isEmpty() && gc.JobCFArrivalAlert() == 1);
        ScreenJobList list = JobScreens.show(gc, GlobalController.STATE_JOB_LIST, ScreenJobList.class);
        JobScreens.click(list, "Rivers Bakery");
        FragmentScreenJobView screen = (FragmentScreenJobView) JobScreens.next();
        screen.openTab(FragmentScreenJobView.JobTabCustomFields);
        FragmentJobCustomFields fields = JobScreens.tab(screen);

        EditText gateCode = (EditText) fields.ll_container.findViewWithTag(fields.CFList.get(0));
        gateCode.performClick();
        gateCode.setText("4411");
        // The field commits when focus leaves it (Robolectric's window gives no input focus).
        gateCode.getOnFocusChangeListener().onFocusChange(gateCode, false);
        BackendServer.Request request = JobScreens.sent(gc, "UpdateCustomFields");
        String body = new String(request.body, StandardCharsets.UTF_8);
        assertTrue(body, body.contains("4411"));

        fields.presenter.onConfirmedStatusButton(1);
        assertTrue(Dialogs.message(), Dialogs.message().contains("Gate code: 4411"));
        // leaving the tab sends nothing more, and the backend keeps the value
        screen.openTab(FragmentScreenJobView.JobTabNotes);
        assertFalse(Backend.waitUntil(() -> {
            BGUpdater.getInstance().sendPendingRequests(gc);
            return Backend.server().received().stream().filter(r -> r.method.equals("UpdateCustomFields")).count() > 1;
        }, 2000));
        assertTrue(String.valueOf(Backend.server().records("CustomFieldUpdates").get(0)).contains("4411"));
    }
}
