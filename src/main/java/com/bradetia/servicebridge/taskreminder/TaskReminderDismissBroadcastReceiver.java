/*
 * Handles a reminder dismiss broadcast by looking up TaskReminderService through CoreApplication
 * and passing it the received intent. No work is done here.
 */
package com.bradetia.servicebridge.taskreminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bradetia.core.applciation.CoreApplication;

public class TaskReminderDismissBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        CoreApplication.get().requestService(TaskReminderService.class).onDismiss(intent);
    }
}
