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
public class JobLineItemTest {
    private GlobalController gc;
    private FragmentScreenJobView screen;

    @Before
    public void openTheSeedJob() {
        gc = JobScreens.signedInWithJobs();
        screen = JobScreens.openJob(gc, 1001);
    }

    @Test
    public void aProductIsAddedFromTheCatalogue() {
        screen.openTab(FragmentScreenJobView.JobTabDetails);
        FragmentJobDetail details = JobScreens.tab(screen);
        Backend.waitFor(() -> Backend.server().received().stream().anyMatch(r -> r.method.equals("RetrieveProductsPaged")));
        Backend.waitUntil(() -> false, 1000);
        details.presenter.onGotoProducts();
        ScreenJobPSList catalogue = (ScreenJobPSList) JobScreens.next();
        ListView products = catalogue.findViewById(R.id.lv_job_ps_list);
        ((EditText) catalogue.findViewById(R.id.et_job_ps_list_filter)).setText("Air");
        Backend.waitFor(() -> JobScreens.clickRow(products, "Air filter"));
        ScreenJobPS line = (ScreenJobPS) JobScreens.next();
        ((EditText) line.findViewById(R.id.et_job_ps_quantity_top)).setText("3");
        line.findViewById(R.id.bt_job_ps_submit).performClick();
        BackendServer.Request request = JobScreens.sent(gc, "AddProduct");
        assertEquals("3", request.param("ProductQty"));
        assertTrue(Backend.server().records("JobLines").stream().anyMatch(l -> "500".equals(String.valueOf(l.get("PartId"))) && String.valueOf(l.get("Qty")).startsWith("3")));
    }
}
