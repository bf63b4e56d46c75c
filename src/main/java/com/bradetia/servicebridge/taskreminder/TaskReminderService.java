/*
 * Schedules per-task reminder alarms, posts a notification when one fires, and keeps a record of
 * each posted notification so it can be shown again after a restore. setReminders compares a given
 * reminder list with the stored rows by task id, then inserts, reschedules or deletes rows and
 * their alarms. onAlarm, reached through the broadcast receiver, marks the row shown, posts the
 * notification and saves its data in key-value storage under a new reminder id; onDismiss deletes
 * that record. restore re-arms alarms for unshown rows and renumbers and re-posts the saved
 * notifications. setup must run first, because the other methods use the services, storage and
 * counter it loads, and onAlarm, onDismiss, restore and setReminders are synchronized so they
 * never interleave on the shared counter and storage.
 */
package com.bradetia.servicebridge.taskreminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.bradetia.IServiceBridge.DBService;
import com.bradetia.IServiceBridge.data.entity.Task;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.applciation.Service;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.logs.SysLog;
import com.bradetia.servicebridge.notification.NotificationService;
import com.bradetia.servicebridge.service.alarm.SbAlarmService;
import com.bradetia.servicebridge.storage.KeyValueStorage;
import com.bradetia.servicebridge.storage.KeyValueTransaction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskReminderService implements Service {
    /**
     * Storage key for the reminder id counter; it shares the store with notification records keyed
     * by decimal ids, so it never matches one of those keys.
     */
    private static final String KEY_NEXT_ID = "NEXT_ID";

    private static final String EXTRA_TASK_ID = "TASK_ID";
    private static final String EXTRA_REMINDER_ID = "REMINDER_ID";

    private static final String NOTIFICATION_CHANNEL_ID = "servicebridge://TaskReminderService";
    /**
     * The task or reminder id is appended to these actions because intents are matched by action,
     * not extras, so getBroadcast with request code 0 yields a separate PendingIntent for each id.
     */
    private static final String ACTION_PREFIX_ALARM = "servicebridge://TaskReminderService:Alarm:";
    private static final String ACTION_PREFIX_DISMISS = "servicebridge://TaskReminderService:Dismiss:";

    private SbAlarmService _alarmService;
    private NotificationService _notificationService;

    /**
     * Next reminder id to hand out; every change is written to storage under KEY_NEXT_ID so the
     * value survives a process restart.
     */
    private long _nextId;
    private KeyValueStorage _storage;

    /**
     * Builds the channel with the same id the notifications here are built with, at default
     * importance and with vibration and lights enabled.
     */
    public static NotificationChannel getNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                "Task Reminder",
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableVibration(true);
        channel.enableLights(true);
        return channel;
    }

    private void log(String text) {
        SysLog.print(getClass().getSimpleName() + "@" + hashCode() + "::" + text);
    }

    /**
     * FLAG_NO_CREATE returns the existing matching PendingIntent or null, so this cancels the
     * fired alarm's PendingIntent without creating a new one.
     */
    public synchronized void onAlarm(Intent intent) {
        log("onAlarm");
        PendingIntent receivedAlarmPI = PendingIntent.getBroadcast(CoreApplication.get(), 0, intent, PendingIntent.FLAG_NO_CREATE);
        if (receivedAlarmPI != null) {
            receivedAlarmPI.cancel();
        }
        // A missing extra yields task id 0.
        long taskId = intent.getLongExtra(EXTRA_TASK_ID, 0);
        log("onAlarm::taskId|" + taskId);
        Task task = AppGlobal.getInstance().GC.getTask(taskId);
        TaskReminder taskReminder = AppGlobal.getInstance().GC.getDBHelper().dbService()
                .getEntityDB(TaskReminder.getSelectByTaskIdSql(taskId), TaskReminder.class);
        // When the task id matches no task, nothing is shown, stored or counted.
        if (task != null) {
            log("onAlarm::taskId|" + taskId + "::found");
            String title = task.getNumber() + ": " + task.getSummary();
            String text = taskReminder.getReminderMessage();
            long when = taskReminder.getReminderDateTime().toDate().getTime();

            // Increase next ID
            long reminderId = _nextId++;
            // The incremented counter is saved before the notification is posted, so a later
            // failure cannot cause the id to be handed out again.
            _storage.beginTransaction()
                    .putLong(KEY_NEXT_ID, _nextId)
                    .commitTransaction();

            Intent dismissIntent = new Intent(CoreApplication.get(), TaskReminderDismissBroadcastReceiver.class);
            // For example, reminder 5 gets the action ending in "Dismiss:5", which gives each
            // notification its own removal PendingIntent carrying its own id.
            dismissIntent.setAction(ACTION_PREFIX_DISMISS + reminderId);
            dismissIntent.putExtra(EXTRA_REMINDER_ID, reminderId);
            PendingIntent dismissPI = PendingIntent.getBroadcast(CoreApplication.get(), 0, dismissIntent, 0);
            // Marks the row shown so restore does not re-arm it and setReminders does not cancel
            // its alarm; a database failure is only printed, and the notification is still posted.
            try {
                IStatement statement = AppGlobal.getInstance().GC.getDBHelper().dbService().
                        createStatement(TaskReminder.getPrepareUpdateReminderShownSQL());
                statement.prepare();
                taskReminder.setReminderShown(true);
                taskReminder.bindUpdateReminderShownStatement(statement);
                statement.execute();
                statement.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }

            NotificationService.SbNotification sbNotification = new NotificationService.SbNotificationBuilder(NOTIFICATION_CHANNEL_ID)
                    .setTitle(title)
                    .setMessage(text)
                    .setOnRemoveIntent(dismissPI)
                    .setWhen(taskReminder.getReminderDateTime())
                    .build();
            // The returned id is saved below so restore can update this same notification later.
            int notificationId = _notificationService.showNotification(sbNotification);
            log("onAlarm::notificationId|" + notificationId + "::with reminderId|" + reminderId + "::shown at|" + LocalDateTime.now());

            // restore reads back these same four keys; "when" holds epoch milliseconds.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("title", title);
                jsonObject.put("text", text);
                jsonObject.put("when", when);
                jsonObject.put("notificationId", notificationId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Keyed by the decimal reminder id, which is the same key onDismiss removes.
            _storage.beginTransaction()
                    .putString(String.valueOf(reminderId), jsonObject.toString())
                    .commitTransaction();
        }
    }

    /**
     * Runs when a notification's removal intent fires: cancels that PendingIntent and deletes the
     * saved record so restore will not post it again; a missing extra yields reminder id 0 and
     * removes key "0".
     */
    public synchronized void onDismiss(Intent intent) {
        log("onDismiss");
        PendingIntent receivedAlarmPI = PendingIntent.getBroadcast(CoreApplication.get(), 0, intent, PendingIntent.FLAG_NO_CREATE);
        if (receivedAlarmPI != null) {
            receivedAlarmPI.cancel();
        }

        long reminderId = intent.getLongExtra(EXTRA_REMINDER_ID, 0);
        _storage.beginTransaction()
                .remove(String.valueOf(reminderId))
                .commitTransaction();

        log("onDismiss::reminderId|" + reminderId);
    }

    /**
     * Runs in two phases: it first re-arms the alarms of unshown rows, then renumbers and re-posts
     * the saved notifications; any exception stops the remaining work.
     */
    public synchronized void restore() {
        log("restore");
        try {
            //Repair AlarmIds
            DBService service = AppGlobal.getInstance().GC.getDBHelper().dbService();
            IStatement updateAlarmIdStatement = service.
                    createStatement(TaskReminder.getPrepareUpdateAlarmIdSQL());
            updateAlarmIdStatement.prepare();

            List<TaskReminder> dbTaskReminders = service.getEnityList(TaskReminder.class, TaskReminder.getSelectSql());

            log("restore::dbTaskReminders.size|" + dbTaskReminders.size());
            for (TaskReminder reminder : dbTaskReminders) {
                // Shown rows keep their alarm id as it is; for each unshown row the old alarm is
                // cancelled, a new one is set, and the new alarm id is written back.
                if (!reminder.isReminderShown()) {
                    //Create intent, that will be called on alarm.
                    Intent intent = new Intent(CoreApplication.get(), TaskReminderServiceBroadcastReceiver.class);
                    intent.setAction(TaskReminderService.ACTION_PREFIX_ALARM + reminder.getTaskId());
                    intent.putExtra(TaskReminderService.EXTRA_TASK_ID, reminder.getTaskId());
                    PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(CoreApplication.get(), 0, intent, 0);

                    _alarmService.cancel(reminder.getAlarmId());
                    log("restore::alarmId: " + reminder.getAlarmId() + " canceled");

                    long alarmId = _alarmService.set(reminder.getReminderDateTime(), alarmPendingIntent);
                    reminder.setAlarmId(alarmId);
                    reminder.bindUpdateAlarmIdStatement(updateAlarmIdStatement);
                    updateAlarmIdStatement.execute();
                    updateAlarmIdStatement.reset();
                    log("restore::alarmId:" + alarmId + " change_created for taskId:" + reminder.getTaskId() + " at:" + reminder.getReminderDateTime());
                }
            }

            // The counter is removed before getAll, so the map holds only notification records;
            // the store is then cleared and rewritten. For example, stored keys "7" and "12"
            // become "0" and "1" in map iteration order, and NEXT_ID becomes 2.
            _nextId = 0;
            _storage.beginTransaction().remove(KEY_NEXT_ID).commitTransaction();
            Map<String, ?> allNotifications = _storage.getAll();
            _storage.beginTransaction().clear().commitTransaction();
            // All records and the counter go into this one transaction, which is committed after
            // the loop.
            KeyValueTransaction transaction = _storage.beginTransaction();
            for (String notificationKey : allNotifications.keySet()) {
                // The id is taken before parsing, so a record that fails to parse or update is
                // dropped and leaves a gap in the numbering.
                try {
                    long reminderId = _nextId++;

                    String json = String.valueOf(allNotifications.get(notificationKey));
                    JSONObject jsonObject = new JSONObject(json);

                    // A new removal PendingIntent is needed because the reminder id has changed.
                    Intent dismissIntent = new Intent(CoreApplication.get(), TaskReminderDismissBroadcastReceiver.class);
                    dismissIntent.setAction(TaskReminderService.ACTION_PREFIX_DISMISS + reminderId);
                    dismissIntent.putExtra(TaskReminderService.EXTRA_REMINDER_ID, reminderId);
                    PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(CoreApplication.get(), 0, dismissIntent, 0);
                    NotificationService.SbNotification sbNotification = new NotificationService.SbNotificationBuilder(TaskReminderService.NOTIFICATION_CHANNEL_ID)
                            .setTitle(jsonObject.getString("title"))
                            .setMessage(jsonObject.getString("text"))
                            .setOnRemoveIntent(dismissPendingIntent)
                            .setWhen(new LocalDateTime(jsonObject.getLong("when")))
                            .build();

                    int notificationId = jsonObject.getInt("notificationId");
                    // Updating under the saved notification id replaces the existing notification,
                    // so its removal intent now carries the new reminder id.
                    _notificationService.updateNotification(notificationId, sbNotification);
                    log("restore::silent_show notificationId|" + notificationId + "::with reminderId|" + reminderId);
                    transaction.putString(String.valueOf(reminderId), json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            transaction.putLong(KEY_NEXT_ID, _nextId);
            transaction.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the stored rows match the given list, keyed by task id: unknown tasks are inserted
     * with a new alarm, changed ones are rescheduled, and stored rows missing from the list are
     * deleted.
     */
    public synchronized void setReminders(List<TaskReminder> taskReminders) {
        log("setReminders::taskReminders.size:" + taskReminders.size());

        try {
            DBService service = AppGlobal.getInstance().GC.getDBHelper().dbService();
            List<TaskReminder> dbTaskReminders = service.getEnityList(TaskReminder.class, TaskReminder.getSelectSql());
            // If two stored rows share a task id, the later one in the list wins here.
            HashMap<Long, TaskReminder> originalReminders = new HashMap<>();
            for (TaskReminder reminder : dbTaskReminders) {
                originalReminders.put(reminder.getTaskId(), reminder);
            }

            for (TaskReminder reminder : taskReminders) {
                // Both statements are prepared again for each incoming reminder.
                IStatement insertStatement = service.createStatement(TaskReminder.getPrepareInsertSQL());
                insertStatement.prepare();

                IStatement updateStatement = service.createStatement(TaskReminder.getPrepareUpdateSQL());
                updateStatement.prepare();

                TaskReminder dbReminder = originalReminders.get(reminder.getTaskId());
                if (dbReminder == null) {
                    //Create intent, that will be called on alarm.
                    Intent intent = new Intent(CoreApplication.get(), TaskReminderServiceBroadcastReceiver.class);
                    intent.setAction(TaskReminderService.ACTION_PREFIX_ALARM + reminder.getTaskId());
                    intent.putExtra(TaskReminderService.EXTRA_TASK_ID, reminder.getTaskId());
                    PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(CoreApplication.get(), 0, intent, 0);
                    //Create alarm
                    long alarmId = _alarmService.set(reminder.getReminderDateTime(), alarmPendingIntent);
                    reminder.setAlarmId(alarmId);
                    reminder.bindInsertStatement(insertStatement);
                    insertStatement.execute();
                    insertStatement.reset();
                    log("setReminders::alarmId:" + alarmId + " created for taskId:" + reminder.getTaskId() + " at:" + reminder.getReminderDateTime());
                } else {
                    //Remove the value from the list to know what to delete later
                    dbTaskReminders.remove(dbReminder);
                    //Update AlarmManager with the new notification time
                    boolean isDifferent = !dbReminder.getReminderDateTime().equals(reminder.getReminderDateTime()) ||
                            !dbReminder.getReminderMessage().equals(reminder.getReminderMessage());
                    if (isDifferent) {
                        //Cancel the old alarm
                        if (!dbReminder.isReminderShown()) {
                            _alarmService.cancel(dbReminder.getAlarmId());
                            log("setReminders::alarmId: " + dbReminder.getAlarmId() + " canceled");
                        }

                        //Create intent, that will be called on alarm.
                        Intent intent = new Intent(CoreApplication.get(), TaskReminderServiceBroadcastReceiver.class);
                        intent.setAction(TaskReminderService.ACTION_PREFIX_ALARM + reminder.getTaskId());
                        intent.putExtra(TaskReminderService.EXTRA_TASK_ID, reminder.getTaskId());
                        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(CoreApplication.get(), 0, intent, 0);
                        //Create alarm
                        long alarmId = _alarmService.set(reminder.getReminderDateTime(), alarmPendingIntent);
                        reminder.setAlarmId(alarmId);
                        // Clearing the flag lets the rescheduled reminder fire again and be
                        // re-armed by restore.
                        reminder.setReminderShown(false);
                        reminder.bindUpdateStatement(updateStatement);
                        updateStatement.execute();
                        updateStatement.reset();
                        log("setReminders::alarmId:" + alarmId + " change_created for taskId:" + reminder.getTaskId() + " at:" + reminder.getReminderDateTime());
                    }
                }
            }
            // These leftover rows lose their alarm and are deleted; an empty input list therefore
            // removes every stored reminder.
            if (dbTaskReminders.size() > 0) {
                IStatement deleteStatement = service.createStatement(TaskReminder.getPrepareDeleteSQL());
                deleteStatement.prepare();
                for (TaskReminder reminder : dbTaskReminders) {
                    _alarmService.cancel(reminder.getAlarmId());
                    reminder.bindDeleteStatement(deleteStatement);
                    deleteStatement.execute();
                    deleteStatement.reset();
                    log("setReminders::reminder for taskId:" + reminder.getTaskId() + " removed");
                }
            }
        } catch (Exception e) {
            // An exception stops processing, and rows already written stay as they are.
            e.printStackTrace();
        }
    }

    /**
     * Loads the alarm and notification services, this service's storage, and the saved counter,
     * which starts at 0 if none was saved.
     */
    @Override
    public void setup() {
        log("setup");
        _alarmService = CoreApplication.get().requestService(SbAlarmService.class);
        _notificationService = CoreApplication.get().requestService(NotificationService.class);
        _storage = CoreApplication.get().getKeyValueStorage("TaskReminderService");
        _nextId = _storage.getLong(KEY_NEXT_ID, 0);
    }
}
