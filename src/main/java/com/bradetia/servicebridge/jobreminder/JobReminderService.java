/*
 * Stores job reminders in private SharedPreferences and posts them as notifications. show takes
 * the next numeric id, saves an item marker, a title and a message under keys prefixed by that id,
 * and posts a notification through NotificationService. Dismissing the notification sends a
 * broadcast to JobReminderDismissReceiver, which calls removeReminder to drop those keys, while
 * restore posts again every reminder still stored. setup must run first, since it opens the
 * preferences and loads the id counter that the other methods use.
 */
package com.bradetia.servicebridge.jobreminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.applciation.Service;
import com.bradetia.core.applciation.ServiceRequestResult;
import com.bradetia.servicebridge.notification.NotificationService;

import java.util.Map;

public class JobReminderService implements Service {
    /**
     * Extra that holds the reminder id as a String; JobReminderDismissReceiver reads it back with
     * this same constant.
     */
    public static final String EXTRA_REMINDER_ID = "com.bradetia.ServiceBridge.jobreminder.JobReminderService.EXTRA_REMINDER_ID";
    private static final String NOTIFICATION_CHANNEL_ID = "servicebridge://JobReminderService";

    /**
     * Per-reminder keys are built as id + "_" + suffix, so reminder 3 uses 3_ITEM, 3_TITLE and
     * 3_MESSAGE, while NEXT_ID is a single unprefixed key for the counter.
     */
    private static final String PREFERENCE_ITEM    = "ITEM";
    private static final String PREFERENCE_TITLE   = "TITLE";
    private static final String PREFERENCE_MESSAGE = "MESSAGE";
    private static final String PREFERENCE_NEXT_ID = "NEXT_ID";

    private SharedPreferences _sharedPreferences;
    /**
     * Id that the next show call will use; it is persisted as NEXT_ID, so ids are not reused after
     * a removal or a reload.
     */
    private long _nextId;

    private PendingIntent createDeleteIntent(String id) {
        Intent intent = new Intent(CoreApplication.get(), JobReminderDismissReceiver.class);
        // Putting the id in the action makes each reminder's intent distinct. PendingIntent
        // matching ignores extras, so with request code 0 for every reminder they would otherwise
        // share one PendingIntent.
        intent.setAction("JobReminderService.remove.reminder." + id);
        intent.putExtra(EXTRA_REMINDER_ID, id);

        return PendingIntent.getBroadcast(CoreApplication.get(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
    }

    public static NotificationChannel getNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Job Reminder", NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableVibration(true);
        channel.enableLights(true);
        return channel;
    }

    /**
     * Drops the three keys for the id and leaves NEXT_ID untouched; apply writes to disk
     * asynchronously.
     */
    public void removeReminder(String id) {
        _sharedPreferences.edit()
                .remove(id + "_" + PREFERENCE_ITEM)
                .remove(id + "_" + PREFERENCE_TITLE)
                .remove(id + "_" + PREFERENCE_MESSAGE)
                .apply();
    }

    public synchronized void restore() {
        CoreApplication.get().requestService(NotificationService.class, new ServiceRequestResult<NotificationService>() {
            @Override
            public void onServiceReady(NotificationService service) {
                // Only keys containing ITEM mark a reminder, and their value is the id, so 3_ITEM
                // holds "3". A missing title or message becomes an empty string.
                Map<String, ?> all = _sharedPreferences.getAll();
                for (Map.Entry<String, ?> entry : all.entrySet()) {
                    if (entry.getKey().contains(PREFERENCE_ITEM)) {
                        String id = entry.getValue().toString();
                        String title = _sharedPreferences.getString(id + "_" + PREFERENCE_TITLE, "");
                        String message = _sharedPreferences.getString(id + "_" + PREFERENCE_MESSAGE, "");

                        NotificationService.SbNotification notification =
                                new NotificationService.SbNotificationBuilder(NOTIFICATION_CHANNEL_ID)
                                .setTitle(title)
                                .setMessage(message)
                                .setOnRemoveIntent(createDeleteIntent(id))
                                .build();
                        service.showNotification(notification);
                    }
                }
            }
        });
    }

    @Override
    public void setup() {
        _sharedPreferences = CoreApplication.get().getSharedPreferences("JobReminderService", Context.MODE_PRIVATE);
        // Defaults to 1 when nothing is stored yet.
        _nextId = _sharedPreferences.getLong(PREFERENCE_NEXT_ID, 1);
    }

    public synchronized void show(final String title, final String message) {
        // The id is copied into a final local so the callback can capture it and still see this
        // reminder's id if show runs again before the callback fires. For example, _nextId 5 gives
        // this reminder id 5 and stores 6 as NEXT_ID.
        final long idToUse = _nextId;
        _nextId++;

        _sharedPreferences.edit()
                .putString(idToUse + "_" + PREFERENCE_ITEM, String.valueOf(idToUse))
                .putString(idToUse + "_" + PREFERENCE_TITLE, title)
                .putString(idToUse + "_" +PREFERENCE_MESSAGE, message)
                .putLong(PREFERENCE_NEXT_ID, _nextId)
                .apply();

        CoreApplication.get().requestService(NotificationService.class, new ServiceRequestResult<NotificationService>() {
            @Override
            public void onServiceReady(NotificationService service) {
                NotificationService.SbNotification notification =
                        new NotificationService.SbNotificationBuilder(NOTIFICATION_CHANNEL_ID)
                        .setTitle(title)
                        .setMessage(message)
                        .setOnRemoveIntent(createDeleteIntent(String.valueOf(idToUse)))
                        .build();
                
                service.showNotification(notification);
            }
        });
    }
}
