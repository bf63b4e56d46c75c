/*
 * Handles the broadcast that JobReminderService sets as each reminder notification's remove
 * intent. It reads the reminder id from the extra, then waits for CoreApplication to supply the
 * ready JobReminderService and has it delete that reminder's stored entries.
 */
package com.bradetia.servicebridge.jobreminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.applciation.ServiceRequestResult;

public class JobReminderDismissReceiver extends BroadcastReceiver {

    public JobReminderDismissReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String id = intent.getStringExtra(JobReminderService.EXTRA_REMINDER_ID);

        // id is final so that the anonymous callback, which runs once the service is ready, can
        // capture it.
        CoreApplication.get().requestService(JobReminderService.class, new ServiceRequestResult<JobReminderService>() {
            @Override
            public void onServiceReady(JobReminderService service) {
                service.removeReminder(id);
            }
        });
    }
}
