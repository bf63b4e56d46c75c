/*
 * Opens a seed job's general tab and drives three actions from it: texting the customer an arrival
 * time, capturing a map position and opening it in a map app, and submitting an edited estimate.
 * Each test checks what the backend received or recorded and also the job as stored on the device.
 * The general helper signs in and sets the shared gc field, so each test calls it first.
 */
package com.bradetia.servicebridge.client.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.sb.customerjobnotification.CustomerJobNotificationMessageActivity;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Dialogs;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.backend.BackendServer;

@RunWith(AppTestRunner.class)
public class JobGeneralTest {
    private GlobalController gc;

    /**
     * Signs in and assigns gc before opening the job. The later JobScreens.stored and sent calls
     * depend on gc being set.
     */
    private FragmentJobClient general(long jobId) {
        gc = JobScreens.signedInWithJobs();
        return JobScreens.tab(JobScreens.openJob(gc, jobId));
    }

    @Test
    public void theCustomerIsToldWeAreOnOurWay() {
        FragmentJobClient general = general(1001);
        general.getView().findViewById(R.id.job_client_fragment_notify_customer_button).performClick();
        CustomerJobNotificationMessageActivity text = (CustomerJobNotificationMessageActivity) JobScreens.next();
        // The 15-minute arrival button sets the message text that the last assertion looks for
        // ("about 15 minutes").
        text.findViewById(R.id.customer_job_notification_message_activity_eta_15_button).performClick();
        text.findViewById(R.id.customer_job_notification_message_activity_send_button).performClick();
        // Waiting on the stored job's last SMS success time lets the send finish before the
        // backend's first SMS record is read.
        Backend.waitFor(() -> JobScreens.stored(gc, 1001).getLastSMSNotificationSuccessTime() != null);
        Map<String, Object> sent = Backend.server().records("SMSNotifications").get(0);
        assertEquals("1001", String.valueOf(sent.get("JobId")));
        assertEquals("555-0101", sent.get("Mobile"));
        assertTrue(String.valueOf(sent.get("Message")).contains("about 15 minutes"));
    }

    @Test
    public void theCapturedPositionIsSavedAndNavigatedTo() {
        FragmentJobClient general = general(1001);
        general.getView().findViewById(R.id.bt_job_client_location_capture).performClick();
        android.app.Activity capture = JobScreens.next();
        // The capture screen's map may not exist right after it starts. Once it does, moving its
        // camera sets the position that the capture button sends.
        Backend.waitFor(() -> MapStandIn.map() != null);
        MapStandIn.map().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(39.7817, -89.6501)));
        capture.findViewById(R.id.job_location_capture_fragment_capture_button).performClick();
        BackendServer.Request request = JobScreens.sent(gc, "UpdateWorkOrderCoordinates");
        assertEquals("39.7817", request.param("Latitude"));
        // the stand-in lists a request as received before it stores what it sent
        Backend.waitFor(() -> "-89.6501".equals(String.valueOf(Backend.server().records("Jobs").stream()
                .filter(j -> "1001".equals(String.valueOf(j.get("JobId")))).findFirst().get().get("Longitude"))));
        // The device's stored copy of job 1001 must carry the same latitude as the request.
        assertEquals("39.7817", JobScreens.stored(gc, 1001).getLatitude());

        general.getView().findViewById(R.id.bt_job_client_mapit_full).performClick();
        Intent map = Dialogs.nextStarted();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map intent's data joins latitude and longitude with a comma, followed by the
        // URL-encoded street address in parentheses, with each space as %20.
        assertTrue(map.getDataString(), map.getDataString().contains("39.7817,-89.6501(12%20Main%20Street"));
    }

    @Test
    public void anEditedEstimateIsSubmitted() {
        FragmentJobClient general = general(1002);
        general.getView().findViewById(R.id.bt_ee_edit).performClick();
        ((EditText) general.getView().findViewById(R.id.et_select_job_subject)).setText("Estimate: replace furnace and ducts");
        general.getView().findViewById(R.id.bt_submit_edit).performClick();
        // The submit asks for confirmation; its positive button (android.R.id.button1) lets the
        // update go out.
        Dialogs.shown().findViewById(android.R.id.button1).performClick();
        BackendServer.Request request = JobScreens.sent(gc, "UpdateEstimate");
        assertEquals("1002", request.param("JobId"));
        assertEquals("Estimate: replace furnace and ducts", request.param("Subject"));
        // The edited subject also becomes the summary of the stored job 1002.
        assertEquals("Estimate: replace furnace and ducts", JobScreens.stored(gc, 1002).getSummary());
    }
}
