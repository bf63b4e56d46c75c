/*
 * Checks that a push message about new jobs, handed to the cloud messaging service, shows its text
 * as a notification and makes the app sync. Before each test the backend starts, a session signs
 * in and the launcher activity runs until job 1001 is loaded. Only then is the service created. A
 * sync is detected by counting RetrieveDeviceSettings requests at the backend before and after the
 * message.
 */
package com.bradetia.servicebridge.cloudmessaging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.Launcher;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Session;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

@RunWith(AppTestRunner.class)
public class SbFcmServiceTest {
    private SbFcmService service;

    @Before
    public void signedIn() {
        Backend.start();
        Session.signIn("1234");
        Robolectric.buildActivity(Launcher.class).setup();
        Backend.waitFor(() -> AppGlobal.getInstance().GC.findJob(1001) != null);
        // Created only after the first sync, so the message is handled by a signed-in app with its
        // jobs loaded.
        service = Robolectric.buildService(SbFcmService.class).create().get();
    }

    @Test
    public void aNewJobsPushShowsItsNotificationAndSyncs() {
        // The baseline count; the sync started by the message must add to it.
        int before = count("RetrieveDeviceSettings");
        // Only data fields are set; the expected title below comes from the NotificationMessage
        // value.
        service.onMessageReceived(new RemoteMessage.Builder("fcm").addData("NewJobsAvailable", "2")
                .addData("NotificationMessage", "2 new jobs").build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for exactly one notification.
        Backend.waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("2 new jobs", shadowOf(shown).getContentTitle().toString());
        Backend.waitFor(() -> count("RetrieveDeviceSettings") > before);
    }

    /**
     * Counts the requests received by the backend whose method equals the given name.
     */
    private static int count(String operation) {
        int n = 0;
        for (BackendServer.Request r : Backend.server().received()) if (operation.equals(r.method)) n++;
        return n;
    }
}
