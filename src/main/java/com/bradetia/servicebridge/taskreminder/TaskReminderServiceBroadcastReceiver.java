/*
 * Forwards each task alarm broadcast to the application's TaskReminderService, whose onAlarm
 * cancels the alarm intent and posts the reminder.
 */
package com.bradetia.servicebridge.taskreminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bradetia.core.applciation.CoreApplication;

public class TaskReminderServiceBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        TaskReminderService taskReminderService = CoreApplication.get().requestService(TaskReminderService.class);
        taskReminderService.onAlarm(intent);
    }
}
