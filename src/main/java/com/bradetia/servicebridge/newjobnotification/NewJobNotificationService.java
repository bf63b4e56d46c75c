/*
 * Keeps one new-job notification on screen across repeated messages. showNotification requests a
 * jobs, tasks and settings refresh, then uses the shared NotificationService either to update the
 * notification whose id is saved in private preferences or to post a new one and save its id and
 * message. restore reposts the saved message when an id is stored, and clearId, called from the
 * dismiss receiver, wipes that state. setup must run before clearId, restore or showNotification,
 * since it fills the preferences field they read.
 */
package com.bradetia.servicebridge.newjobnotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.applciation.Service;
import com.bradetia.core.applciation.ServiceRequestResult;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.screens.ScreenDashboard;
import com.bradetia.servicebridge.client.screens.ScreenDashboardJobs;
import com.bradetia.servicebridge.notification.NotificationService;

public class NewJobNotificationService implements Service {

    /**
     * Channel id used by every notification built here; NotificationService.setup registers the
     * channel from getNotificationChannel.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "servicebridge://NewJobNotificationService";
    private static final String PREFERENCE_NOTIFICATION_MESSAGE = "PREFERENCE_NOTIFICATION_MESSAGE";
    private static final String PREFERENCE_NOTIFICATION_ID = "PREFERENCE_NOTIFICATION_ID";

    public NotificationManager _noNotificationManager;
    public SharedPreferences _sharedPreferences;

    /**
     * Registered by NotificationService.setup on API 26 and later; default importance, with
     * vibration and lights turned on.
     */
    public static NotificationChannel getNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "New Assigned Jobs", NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableVibration(true);
        channel.enableLights(true);
        return channel;
    }

    /**
     * The tap target depends on the GC.TM() flag: ScreenDashboardJobs when it is true,
     * ScreenDashboard otherwise. CLEAR_TOP finishes activities above an existing instance of the
     * target, and FLAG_ONE_SHOT lets the pending intent be sent only once.
     */
    private PendingIntent createContentIntent() {
        CoreApplication application = CoreApplication.get();

        Intent intent;

        if (AppGlobal.getInstance().GC.TM()) {
            intent = new Intent(application, ScreenDashboardJobs.class);
        } else {
            intent = new Intent(application, ScreenDashboard.class);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(application, 0, intent, PendingIntent.FLAG_ONE_SHOT);
    }

    /**
     * Fires when the user removes the notification; the receiver then calls clearId.
     */
    private PendingIntent createDismissIntent() {
        CoreApplication application = CoreApplication.get();

        Intent intent = new Intent(application, NewJobNotificationDismissReceiver.class);
        return PendingIntent.getBroadcast(application, 0, intent, PendingIntent.FLAG_ONE_SHOT);
    }

    public void clearId() {
        // Clears the whole preferences file, which removes both the saved id and the saved
        // message.
        _sharedPreferences.edit().clear().apply();
    }

    public void restore() {
        // With no saved id, there is no notification to bring back.
        if (!_sharedPreferences.contains(PREFERENCE_NOTIFICATION_ID)) {
            return;
        }
        final String message = _sharedPreferences.getString(PREFERENCE_NOTIFICATION_MESSAGE, "");
        CoreApplication.get().requestService(NotificationService.class, new ServiceRequestResult<NotificationService>() {
            @Override
            public void onServiceReady(NotificationService service) {
                // Posts under a fresh id rather than the saved one, then overwrites the saved id
                // with it.
                int id = service.showNotification(new NotificationService.SbNotificationBuilder(NOTIFICATION_CHANNEL_ID)
                    .setTitle(message)
                    .setMessage("Tap to open Dashboard")
                    .setOnRemoveIntent(createDismissIntent())
                    .setOnClickIntent(createContentIntent())
                    .build());
                _sharedPreferences.edit().putInt(PREFERENCE_NOTIFICATION_ID, id).putString(PREFERENCE_NOTIFICATION_MESSAGE, message).apply();
            }
        });
    }

    @Override
    public void setup() {
        _noNotificationManager = (NotificationManager) CoreApplication.get().getSystemService(Context.NOTIFICATION_SERVICE);
        _sharedPreferences = CoreApplication.get().getSharedPreferences("NewJobNotificationService", Context.MODE_PRIVATE);
    }

    public void showNotification(final String message) {
        // The refresh is requested on every message, before the notification work is queued.
        BGUpdater.getInstance().refreshJobsAndTasksAndSettings(AppGlobal.getInstance().GC, true);
        CoreApplication.get().requestService(NotificationService.class, new ServiceRequestResult<NotificationService>() {
            @Override
            public void onServiceReady(NotificationService service) {
                // With a saved id, the existing notification is replaced in place. For example,
                // two messages in a row leave one notification showing the second message, and
                // only the message is rewritten because the id stays the same.
                if (_sharedPreferences.contains(PREFERENCE_NOTIFICATION_ID)) {
                    service.updateNotification(_sharedPreferences.getInt(PREFERENCE_NOTIFICATION_ID, 0), new NotificationService.SbNotificationBuilder(NOTIFICATION_CHANNEL_ID)
                        .setTitle(message)
                        .setMessage("Tap to open Dashboard")
                        .setOnRemoveIntent(createDismissIntent())
                        .setOnClickIntent(createContentIntent())
                        .build());
                    _sharedPreferences.edit().putString(PREFERENCE_NOTIFICATION_MESSAGE, message).apply();
                }
                else {
                    // No saved id, either on the first message or after a dismissal cleared it:
                    // post a new notification and save both its id and its message.
                    int id = service.showNotification(new NotificationService.SbNotificationBuilder(NOTIFICATION_CHANNEL_ID)
                        .setTitle(message)
                        .setMessage("Tap to open Dashboard")
                        .setOnRemoveIntent(createDismissIntent())
                        .setOnClickIntent(createContentIntent())
                        .build());
                    _sharedPreferences.edit().putInt(PREFERENCE_NOTIFICATION_ID, id).putString(PREFERENCE_NOTIFICATION_MESSAGE, message).apply();
                }
            }
        });
    }
}
