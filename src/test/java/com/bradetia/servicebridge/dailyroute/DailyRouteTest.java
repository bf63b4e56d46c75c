/*
 * Drives the daily route screen from the dashboard against the test backend and checks what it
 * requests, draws and opens. The first test waits for the status text to go away and inspects the
 * recorded directions request. It then checks the marker and polyline on the recorded map drawing,
 * taps the marker, lays out the job list in the dialog and clicks a row's info button, which
 * selects the job. The second test adds a copy of job 1001 with no start date and a blank
 * longitude before the screen opens. It checks that one marker still lands at the same point.
 * assertAt compares positions to within 1e-6 degrees.
 */
package com.bradetia.servicebridge.dailyroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.sb.ui.activity.FromDashboard;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.screens.MapStandIn;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Dialogs;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadow.api.Shadow;

import stubs.backend.BackendServer;

@RunWith(AppTestRunner.class)
public class DailyRouteTest {

    /**
     * Today's job (WO-1001; WO-1002 is tomorrow's) is placed by its address and routed: the map shows its numbered stop
     * and the route through it; its marker lists the job, and the list opens it.
     */
    @Test
    public void theRouteJoinsTheDaysJobsAndOpensOne() {
        Backend.start();
        Activity route = FromDashboard.open(item -> item.isDailyRoute, () -> AppGlobal.getInstance().GC.findJob(1001) != null);
        // The status text becoming GONE is what this test treats as the route having finished
        // loading.
        Backend.waitFor(() -> route.findViewById(R.id.daily_route_fragment_status_text).getVisibility() == View.GONE);

        // findFirst().get() throws when no request to the directions endpoint was recorded, so
        // this line also asserts that one was sent.
        BackendServer.Request directions = Backend.server().received().stream().filter(r -> r.method.endsWith("/directions/json")).findFirst().get();
        assertEquals("12 Main Street, Springfield, IL, 62701", directions.param("origin"));
        // Origin and destination are the same address, so the requested route starts and ends at
        // that point.
        assertEquals(directions.param("origin"), directions.param("destination"));
        // An empty message means every job on the route got a location.
        assertEquals("", ((TextView) route.findViewById(R.id.daily_route_fragment_not_located_jobs_message_text)).getText().toString());

        MapStandIn.Drawing map = MapStandIn.drawing();
        // Both a marker and a polyline are waited for, since the map may receive them at different
        // moments.
        Backend.waitFor(() -> map.markers.size() == 1 && !map.polylines.isEmpty());
        Marker stop = map.markers.get(0);
        assertAt(39.799, -89.644, stop.getPosition());
        // Shadow.extract reaches the marker's shadow, where the icon set on it can be read.
        assertNotNull(((MapStandIn.Pin) Shadow.extract(stop)).icon());
        // The polyline's first point equals the stop's position, so the drawn route begins at the
        // job.
        assertAt(39.799, -89.644, map.polylines.get(0).getPoints().get(0));

        map.tap(stop);
        // The dialog counts as ready only once it holds both the fragment spot and a RecyclerView.
        Backend.waitFor(() -> Dialogs.shown().findViewById(R.id.route_job_info_list_dialog_fragment_fragment_spot) != null
                && Dialogs.find(Dialogs.shown().getWindow().getDecorView(), RecyclerView.class) != null);
        RecyclerView jobs = Dialogs.find(Dialogs.shown().getWindow().getDecorView(), RecyclerView.class);
        Backend.waitFor(() -> jobs.getAdapter() != null && jobs.getAdapter().getItemCount() == 1);
        // The list is measured 1080 wide and at most 1920 high, then laid out by hand. This binds
        // the row at position 0, so findViewHolderForAdapterPosition returns its holder instead of
        // null.
        jobs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        jobs.layout(0, 0, 1080, jobs.getMeasuredHeight());
        jobs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.daily_route_job_info_list_item_info_button).performClick();
        FromDashboard.next();
        // The info button's click must leave job 1001 as the selected job.
        assertEquals(1001, GlobalController.GCPublic().getSelectedJobId());
    }

    /** An anytime job (no start date) with a latitude but a blank longitude is looked up by its address, and today's route is drawn. */
    @Test
    public void anAnytimeJobWithABlankLongitudeLeavesTheRouteDrawn() {
        Backend.start();
        // Copying job 1001's record into a new LinkedHashMap keeps its fields and their order, and
        // lets them change without touching the seed record.
        Map<String, Object> anytime = new LinkedHashMap<>(Backend.server().records("Jobs").stream()
                .filter(j -> "1001".equals(String.valueOf(j.get("JobId")))).findFirst().get());
        // New JobId, ScheduleId, work order and job number keep the copy from colliding with job
        // 1001.
        anytime.put("JobId", 1090);
        anytime.put("ScheduleId", 90);
        anytime.put("WorkOrderNumber", "WO-1090");
        anytime.put("JobNumText", "1090");
        // Without StartDate and StartTime the job has no scheduled day.
        anytime.remove("StartDate");
        anytime.remove("StartTime");
        anytime.put("Latitude", "39.7990");
        // The latitude is a string and the longitude is empty, so the record's coordinates are
        // incomplete.
        anytime.put("Longitude", "");
        Backend.server().add("Jobs", anytime);
        FromDashboard.open(item -> item.isDailyRoute, () -> AppGlobal.getInstance().GC.findJob(1090) != null);

        MapStandIn.Drawing map = MapStandIn.drawing();
        Backend.waitFor(() -> map.markers.size() == 1 && !map.polylines.isEmpty());
        // The copy keeps job 1001's address, so its marker lands at the same 39.799, -89.644.
        assertAt(39.799, -89.644, map.markers.get(0).getPosition());
    }

    /**
     * Both coordinates must match within 1e-6 degrees; for example, a latitude of 39.7990 passes
     * against 39.799.
     */
    private static void assertAt(double latitude, double longitude, LatLng position) {
        assertEquals(latitude, position.latitude, 1e-6);
        assertEquals(longitude, position.longitude, 1e-6);
    }
}
