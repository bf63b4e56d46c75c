package com.bradetia.servicebridge.dailyroute;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bradetia.sb.ui.activity.FromDashboard;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.backend.BackendServer;

@RunWith(AppTestRunner.class)
public class DailyRouteTest {

    /** Today's job (WO-1001; WO-1002 is tomorrow's) is placed by its address and routed; the map itself needs Play services. */
    @Test
    public void theRouteJoinsTheDaysJobs() {
        Backend.start();
        Activity route = FromDashboard.open(item -> item.isDailyRoute, () -> AppGlobal.getInstance().GC.findJob(1001) != null);
        Backend.waitFor(() -> route.findViewById(R.id.daily_route_fragment_status_text).getVisibility() == View.GONE);

        BackendServer.Request directions = Backend.server().received().stream().filter(r -> r.method.endsWith("/directions/json")).findFirst().get();
        assertEquals("12 Main Street, Springfield, IL, 62701", directions.param("origin"));
        assertEquals(directions.param("origin"), directions.param("destination"));
        assertEquals("", ((TextView) route.findViewById(R.id.daily_route_fragment_not_located_jobs_message_text)).getText().toString());
    }
}
