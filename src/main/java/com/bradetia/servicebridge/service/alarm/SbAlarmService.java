/*
 * Schedules one-shot exact wake-up alarms that, when they fire, send a caller-supplied
 * PendingIntent. set() hands out a numeric id, builds a broadcast to
 * SbAlarmServiceBroadcastReceiver whose action is the prefix plus that id, registers it with
 * AlarmManager and records the action in key-value storage; the receiver then calls onAlarm(),
 * which drops the record and sends the wrapped operation. cancel() removes one alarm and its
 * record, and reset() clears all records and the counter. setup() must run first because it fills
 * the storage and AlarmManager fields and restores the counter; cancel, onAlarm, reset and set are
 * synchronized so counter and storage updates do not interleave.
 */
package com.bradetia.servicebridge.service.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.applciation.Service;
import com.bradetia.servicebridge.logs.SysLog;
import com.bradetia.servicebridge.storage.KeyValueStorage;

import org.joda.time.LocalDateTime;

public class SbAlarmService
        implements Service {

    /**
     * The action string is the alarm's identity: PendingIntent matching compares actions, so
     * distinct ids give distinct PendingIntents, and the same string is the storage key; id 7
     * gives the prefix followed by "7".
     */
    private static final String ACTION_PREFIX = "servicebridge://SbAlarmService:";
    private static final String EXTRA_OPERATION = "OPERATION";
    private static final String KEY_NEXT_ID = "NEXT_ID";

    /**
     * Next id to hand out, persisted under KEY_NEXT_ID so ids keep increasing across process
     * restarts until reset().
     */
    private long _nextId;
    private KeyValueStorage _storage;
    private AlarmManager _alarmManager;

    private void log(
            String __m) {

        SysLog.print(
                getClass()
                        .getSimpleName() + "@" + hashCode() + "::" + __m);
    }

    public synchronized void cancel(long _alarmId) {

        log("cancel::alarmId|" + _alarmId);

        final Intent _intent = new Intent(CoreApplication.get(), SbAlarmServiceBroadcastReceiver.class);
        _intent.setAction(ACTION_PREFIX + _alarmId);

        // FLAG_NO_CREATE only looks up an existing matching PendingIntent; null means nothing is
        // pending for this id, because it already fired or was never set.
        PendingIntent _pi = PendingIntent.getBroadcast(CoreApplication.get(), 0, _intent, PendingIntent.FLAG_NO_CREATE);
        if (_pi != null) {

            _alarmManager.cancel(_pi);
            _pi.cancel();
        }

        // The stored record is removed even when no PendingIntent was found.
        _storage.beginTransaction()
                .remove(_intent.getAction())
                .commitTransaction();
    }

    public synchronized void onAlarm(Intent _intent) {

        log("onAlarm::alarmAction|" + _intent.getAction());

        // Removing the record before sending means it is gone even if sending the operation
        // throws.
        _storage.beginTransaction()
                .remove(_intent.getAction())
                .commitTransaction();

        // Looks the received intent up again; if cancel() has already cancelled its PendingIntent,
        // the wrapped operation is not sent.
        PendingIntent _pi = PendingIntent.getBroadcast(CoreApplication.get(), 0, _intent, PendingIntent.FLAG_NO_CREATE);
        if (_pi != null) {

            PendingIntent _o = _intent.getParcelableExtra(EXTRA_OPERATION);
            try {

                _o.send();
            } catch (Exception _ex) {
                _ex.printStackTrace();
            }

            // Cancelling after sending makes any later lookup for this id return null.
            _pi.cancel();
        }
    }

    public synchronized void reset() {

        log("reset");

        // Only the counter and the stored records are cleared; alarms already registered with
        // AlarmManager are not cancelled here.
        _nextId = 0;
        _storage.beginTransaction()
                .clear()
                .commitTransaction();
    }

    public synchronized long set(
            LocalDateTime _c,
            PendingIntent _operation) {

        log("set");

        // Post-increment: with _nextId at 3 the caller gets id 3 and 4 is persisted, and
        // persisting before scheduling keeps the id from being handed out again after a restart.
        final long _id = _nextId++;
        _storage.beginTransaction()
                .putLong(KEY_NEXT_ID, _nextId)
                .commitTransaction();

        final Intent _intent = new Intent(CoreApplication.get(), SbAlarmServiceBroadcastReceiver.class);
        final String _action = ACTION_PREFIX + _id;

        _intent.setAction(_action);
        // The operation travels as an extra, which PendingIntent matching ignores, so later
        // lookups by action alone still find this entry.
        _intent.putExtra(EXTRA_OPERATION, _operation);

        PendingIntent _pi = PendingIntent.getBroadcast(CoreApplication.get(), 0, _intent, 0);

        // From API 23 the AllowWhileIdle variant lets the alarm fire in Doze too; RTC_WAKEUP takes
        // wall-clock millis, converted from the LocalDateTime in the default time zone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            _alarmManager.setExactAndAllowWhileIdle(
                    /* _type = */AlarmManager.RTC_WAKEUP,
                    /* _triggerAtMillis = */_c.toDate()
                            .getTime(),
                    /* _operation = */_pi
            );
        } else {

            _alarmManager.setExact(
                    /* _type = */AlarmManager.RTC_WAKEUP,
                    /* _triggerAtMillis = */_c.toDate()
                            .getTime(),
                    /* _operation = */_pi
            );
        }

        // The flag marks the action as pending; onAlarm and cancel remove it.
        _storage.beginTransaction()
                .putBoolean(_action, true)
                .commitTransaction();

        log("set::alarmAction|" + _intent.getAction() + "::at|" + _c);
        return _id;
    }

    @Override
    public void setup() {

        log("setup");

        _storage = CoreApplication.get()
                .getKeyValueStorage("SbAlarmService");
        _alarmManager = (AlarmManager) CoreApplication.get()
                .getSystemService(Context.ALARM_SERVICE);

        // Starts from 0 when no counter has been stored yet.
        _nextId = _storage.getLong(KEY_NEXT_ID, 0);
    }
}
