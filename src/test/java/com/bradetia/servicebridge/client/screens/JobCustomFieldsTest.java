package com.bradetia.servicebridge.client.screens;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import java.nio.charset.StandardCharsets;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.backend.BackendServer;

@RunWith(AppTestRunner.class)
public class JobCustomFieldsTest {

    @Test
    public void aChangedJobFieldReachesTheBackend() {
        GlobalController gc = JobScreens.signedInWithJobs();
        Backend.waitFor(() -> !gc.get_CustomFieldsCash().isEmpty());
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
    }
}
