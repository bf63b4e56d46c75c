/*
 * Handles the broadcast that NewJobNotificationService attaches as the delete intent of its
 * notification: once the app supplies that service, it clears the stored notification state, so
 * the next message posts a new notification instead of updating the removed one.
 */
package com.bradetia.servicebridge.newjobnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.applciation.ServiceRequestResult;

public class NewJobNotificationDismissReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CoreApplication.get().requestService(NewJobNotificationService.class, new ServiceRequestResult<NewJobNotificationService>() {
            @Override
            public void onServiceReady(NewJobNotificationService service) {
                service.clearId();
            }
        });
    }
}
