/*
 * Tracks the job reminder alarms that JobNotificationCreator schedules. queueNotification records
 * the job id in shared preferences and sets an exact wake-up alarm whose broadcast carries the id,
 * title and message; dequeueAll walks the recorded ids, cancels each matching alarm and empties
 * the record. One instance is shared process-wide and keeps the Context it was first created with.
 */
package com.bradetia.servicebridge.service.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import java.util.Calendar;
import java.util.Map;

public class NotificationService {

    /**
     * Created lazily by get(); calls after the first ignore their Context argument.
     */
    private static NotificationService _instance = null;
    private Context _context = null;

    private NotificationService(Context _context) {
        this._context = _context;
    }

    public static NotificationService get(
            Context _context) {

        if (_instance == null) {

            _instance = new NotificationService(_context);
        }

        return _instance;
    }

    public void dequeueAll() {
        final SharedPreferences _sp = _context.getSharedPreferences("com.bradetia.ServiceBridge.service.notification.NotificationService.storage", 0);

        final AlarmManager _am = (AlarmManager) _context.getSystemService(Context.ALARM_SERVICE);

        // Each value is a job id stored by queueNotification, so the rebuilt data URI matches the
        // one that alarm was set with.
        for (Map.Entry<String, ?> _e : _sp.getAll()
                .entrySet()) {

            final Intent _i = new Intent(_context, JobNotificationCreator.class);
            _i.setData(Uri.parse(new StringBuilder("servicebridge://")
                    .append(_e.getValue()).toString()));

            // Matching uses the data URI and target class, not extras, so this finds the alarm;
            // null means it already fired or was cancelled.
            PendingIntent _pi = PendingIntent.getBroadcast(_context, 0, _i, PendingIntent.FLAG_NO_CREATE);
            if (_pi != null) {

                _am.cancel(_pi);
                _pi.cancel();
            }
        }

        // commit() writes synchronously, so the record is empty before the caller queues new
        // entries.
        _sp.edit()
                .clear()
                .commit();
    }

    public void queueNotification(
            long _id,
            String _title,
            String _message,
            Calendar _triggerAt) {


        // Key and value are both the id, e.g. 42 stored under "42"; a repeated id overwrites its
        // entry.
        _context.getSharedPreferences("com.bradetia.ServiceBridge.service.notification.NotificationService.storage", 0)
                .edit()
                .putLong(String.valueOf(_id), _id)
                .commit();

        AlarmManager am = (AlarmManager)
                _context.getSystemService(Context.ALARM_SERVICE);

        Intent i = new Intent(_context, JobNotificationCreator.class);
        i.setData(Uri.parse("servicebridge://" + _id));
        i.putExtra("text", _message);
        i.putExtra("title", _title);
        i.putExtra("id", _id);

        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent for this id, so a
        // re-queued job shows its latest title and message.
        PendingIntent pi = PendingIntent.getBroadcast(_context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, _triggerAt.getTimeInMillis(), pi);
        } else {
            am.setExact(AlarmManager.RTC_WAKEUP, _triggerAt.getTimeInMillis(), pi);
        }
    }
}
