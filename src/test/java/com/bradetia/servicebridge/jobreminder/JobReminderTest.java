/*
 * Checks that a reminder intent delivered to JobNotificationCreator posts a notification with the
 * intent's title and text. It also checks that job 1001 ends up marked as having shown its
 * reminder. The app is signed in and launched first, so job 1001 is present before the receiver is
 * called directly. titled searches the notifications the NotificationManager shadow recorded for
 * one with a matching title.
 */
package com.bradetia.servicebridge.jobreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.Launcher;
import com.bradetia.servicebridge.service.notification.JobNotificationCreator;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class JobReminderTest {

    @Test
    public void aReminderAlarmShowsItsNotificationAndMarksTheJob() {
        Backend.start();
        Session.signIn("1234");
        Robolectric.buildActivity(Launcher.class).setup();
        // The receiver runs only after job 1001 is found, so its reminder flag can be read
        // afterwards.
        Backend.waitFor(() -> AppGlobal.getInstance().GC.findJob(1001) != null);
        Context context = RuntimeEnvironment.getApplication();

        // The id extra goes in as a long, 1001L; an int would be stored as a different type in the
        // Bundle.
        new JobNotificationCreator().onReceive(context, new Intent(context, JobNotificationCreator.class)
                .putExtra("id", 1001L).putExtra("title", "WO-1001: Furnace tune-up").putExtra("text", "Starts in 30 minutes"));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is waited for, since it need not be posted before onReceive returns.
        Backend.waitFor(() -> titled(manager, "WO-1001: Furnace tune-up") != null);
        assertEquals("Starts in 30 minutes", shadowOf(titled(manager, "WO-1001: Furnace tune-up")).getContentText().toString());
        assertTrue(AppGlobal.getInstance().GC.findJob(1001).isReminderShown());
    }

    /**
     * Returns the first recorded notification whose content title equals the given one, or null
     * when none does.
     */
    static Notification titled(NotificationManager manager, String title) {
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            CharSequence t = shadowOf(n).getContentTitle();
            // Titles may be null; contentEquals compares the String with any CharSequence,
            // including a styled title.
            if (t != null && title.contentEquals(t)) return n;
        }
        return null;
    }
}
