/*
 * Posts the app's notifications for other services. Callers build an SbNotification with
 * SbNotificationBuilder, then pass it to showNotification, which assigns a fresh id, or to
 * updateNotification, which reposts under an id they kept. createNotification turns each
 * SbNotification into a platform notification with a shared icon, color, defaults, auto-cancel and
 * expandable text. The next id is saved to private preferences, so numbering carries on after the
 * process restarts. setup must run first: it loads that counter and, on API 26 and later,
 * registers each feature's channel.
 */
package com.bradetia.servicebridge.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.applciation.Service;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.backgroundrefresh.BackgroundDownloadService;
import com.bradetia.servicebridge.devicelocation.DeviceLocationService;
import com.bradetia.servicebridge.jobreminder.JobReminderService;
import com.bradetia.servicebridge.newjobnotification.NewJobNotificationService;
import com.bradetia.servicebridge.taskreminder.TaskReminderService;

import org.joda.time.LocalDateTime;

import java.util.Date;

public class NotificationService implements Service {

    /**
     * Preferences key that holds the next id to hand out.
     */
    private static final String PREFERENCE_NEXT_ID = "PREFERENCE_NEXT_ID";

    /**
     * Starts at 1 when no value has been saved yet.
     */
    private int _nextNotificationId;
    private NotificationManager _notificationManager;
    private SharedPreferences _sharedPreferences;

    /**
     * Static and stateless; it reads SbNotification's private fields directly, which the enclosing
     * class is allowed to do.
     */
    private static Notification createNotification(SbNotification sbNotification) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(CoreApplication.get(), sbNotification._channelId);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setColor(ResourcesCompat.getColor(CoreApplication.get().getResources(), R.color.sb_blue,null));
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true);
        builder.setContentTitle(sbNotification._title);
        builder.setContentText(sbNotification._message);
        builder.setTicker(sbNotification._message);

        builder.setContentIntent(sbNotification._onClickIntent);
        builder.setDeleteIntent(sbNotification._onRemoveIntent);

        // _when is optional; when it is null, the builder's default timestamp is kept.
        if (sbNotification._when != null) {
            Date date = sbNotification._when.toDate();
            builder.setWhen(date.getTime());
        }

        // BigTextStyle lets a long message expand past the single line that setContentText shows.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(sbNotification._message);

        builder.setStyle(style);

        return builder.build();
    }

    @Override
    public void setup() {
        _sharedPreferences = CoreApplication.get().getSharedPreferences("NotificationService", Context.MODE_PRIVATE);
        _notificationManager = (NotificationManager) CoreApplication.get().getSystemService(Context.NOTIFICATION_SERVICE);
        _nextNotificationId = _sharedPreferences.getInt(PREFERENCE_NEXT_ID, 1);

        // Notification channels exist only from API 26, so older versions skip registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            _notificationManager.createNotificationChannel(TaskReminderService.getNotificationChannel());
            _notificationManager.createNotificationChannel(JobReminderService.getNotificationChannel());
            _notificationManager.createNotificationChannel(NewJobNotificationService.getNotificationChannel());
            _notificationManager.createNotificationChannel(DeviceLocationService.getNotificationChannel());
            _notificationManager.createNotificationChannel(BackgroundDownloadService.getNotificationChannel());
            // Removes any channel left under this id; it is not among the channels created above.
            _notificationManager.deleteNotificationChannel("servicebridge://DashboardRefreshService");
        }
    }

    /**
     * Synchronized so that concurrent callers never receive the same id. Post-increment example:
     * with the counter at 5, the caller gets id 5, the field becomes 6, and 6 is saved, so the
     * saved value matches the field.
     */
    synchronized public int showNotification(SbNotification sbNotification) {
        int id = _nextNotificationId++;
        _sharedPreferences.edit().putInt(PREFERENCE_NEXT_ID, id + 1).apply();
        _notificationManager.notify(id, createNotification(sbNotification));
        return id;
    }

    /**
     * Leaves the counter untouched; notifying with an id that is already in use replaces that
     * notification, and if it was removed, it is posted again under the same id.
     */
    public void updateNotification(int notificationId, SbNotification sbNotification) {
        _notificationManager.notify(notificationId, createNotification(sbNotification));
    }

    /**
     * Plain holder whose fields are set only by SbNotificationBuilder.build and read by
     * createNotification.
     */
    public static class SbNotification {
        private String _title;
        private String _message;
        private PendingIntent _onClickIntent;
        private PendingIntent _onRemoveIntent;
        private LocalDateTime _when;
        private String _channelId;
    }

    /**
     * The channel id is fixed when the builder is created; any field that is never set stays null.
     */
    public static class SbNotificationBuilder {
        private final String _channelId;
        private String _title;
        private String _message;
        private PendingIntent _onClickIntent;
        private PendingIntent _onRemoveIntent;
        private LocalDateTime _when;

        public SbNotificationBuilder(String channelId) {
            _channelId = channelId;
        }

        /**
         * Copies the current fields into a new SbNotification, so one builder can produce several
         * independent notifications.
         */
        public SbNotification build() {
            SbNotification n = new SbNotification();
            n._title = _title;
            n._message = _message;
            n._onClickIntent = _onClickIntent;
            n._onRemoveIntent = _onRemoveIntent;
            n._when = _when;
            n._channelId = _channelId;
            return n;
        }

        public SbNotificationBuilder setMessage(String message) {
            _message = message;
            return this;
        }

        public SbNotificationBuilder setOnClickIntent(PendingIntent onClickIntent) {
            _onClickIntent = onClickIntent;
            return this;
        }

        public SbNotificationBuilder setOnRemoveIntent(PendingIntent onRemoveIntent) {
            _onRemoveIntent = onRemoveIntent;
            return this;
        }

        public SbNotificationBuilder setTitle(String title) {
            _title = title;
            return this;
        }

        public SbNotificationBuilder setWhen(LocalDateTime when) {
            _when = when;
            return this;
        }
    }
}
