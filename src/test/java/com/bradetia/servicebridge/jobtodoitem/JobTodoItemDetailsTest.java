package com.bradetia.servicebridge.jobtodoitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.Launcher;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Session;

import android.view.View;
import android.widget.Checkable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

@RunWith(AppTestRunner.class)
public class JobTodoItemDetailsTest {

    @Test
    public void checkingATodoItemReachesTheBackend() {
        Backend.start();
        Session.signIn("1234");
        Robolectric.buildActivity(Launcher.class).setup();
        GlobalController gc = AppGlobal.getInstance().GC;
        Backend.waitFor(() -> gc.findJob(1001) != null);
        Backend.waitFor(() -> received("RetrieveJobTodoItemsPaged") != null);
        gc.putSelectedJobId(1001);
        ((ServiceBridgeApplication) RuntimeEnvironment.getApplication()).setJobTodoItemDetailsJobTodoItemId("todo-1");

        JobTodoItemDetailsActivity screen = Robolectric.buildActivity(JobTodoItemDetailsActivity.class).setup().get();
        View name = screen.findViewById(R.id.job_todo_item_details_fragment_name_layout);
        Backend.waitFor(() -> name.hasOnClickListeners());
        name.performClick();

        Backend.waitFor(() -> received("UpdateJobTodoItem") != null);
        assertEquals("todo-1", received("UpdateJobTodoItem").param("Id"));
        assertEquals("true", received("UpdateJobTodoItem").param("Extra2"));
        assertTrue(((Checkable) screen.findViewById(R.id.job_todo_item_details_fragment_value_checkbox)).isChecked());
    }

    private static BackendServer.Request received(String operation) {
        BackendServer.Request found = null;
        for (BackendServer.Request r : Backend.server().received()) if (operation.equals(r.method)) found = r;
        return found;
    }
}
