/*
 * Checks that a task's reminder alarm raises its notification. The test starts the backend, signs
 * in and launches the app, then waits for an alarm set for 09:00 two days from today. It fires
 * that alarm through Robolectric's alarm shadow and waits for a notification with the task's
 * title. One-element arrays carry each match out of its waitFor lambda, because a lambda can only
 * capture effectively final locals.
 */
package com.bradetia.servicebridge.taskreminder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.bradetia.servicebridge.client.Launcher;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Session;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(AppTestRunner.class)
public class TaskReminderTest {

    @Test
    public void theAlarmAtATasksDueTimeShowsItsNotification() {
        Backend.start();
        Session.signIn("1234");
        Robolectric.buildActivity(Launcher.class).setup();
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Built in the default time zone as epoch milliseconds. The alarm must match it to the
        // millisecond, so a task due at 09:00 the day after tomorrow must be scheduled at exactly
        // that instant.
        long due = LocalDate.now().plusDays(2).toLocalDateTime(new LocalTime(9, 0)).toDate().getTime();
        ShadowAlarmManager.ScheduledAlarm[] alarm = new ShadowAlarmManager.ScheduledAlarm[1];
        // Polled, because the alarm is set only after the app's sync, which runs on other threads.
        Backend.waitFor(() -> (alarm[0] = alarms.getScheduledAlarms().stream().filter(a -> a.getTriggerAtMs() == due).findFirst().orElse(null)) != null);

        alarms.fireAlarm(alarm[0]);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] shown = new Notification[1];
        // Matched by title, since other notifications may also be posted.
        Backend.waitFor(() -> (shown[0] = shadowOf(manager).getAllNotifications().stream()
                .filter(n -> "T-800: Call back about estimate".equals(String.valueOf(shadowOf(n).getContentTitle()))).findFirst().orElse(null)) != null);
        // Only the prefix is checked; the time after it depends on the app's formatting.
        assertTrue(String.valueOf(shadowOf(shown[0]).getContentText()).startsWith("Due at "));
    }
}
