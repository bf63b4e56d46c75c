/*
 * Receives the alarm broadcasts that SbAlarmService schedules and passes each intent, unchanged,
 * to that service's onAlarm() through CoreApplication.requestService.
 */
package com.bradetia.servicebridge.service.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bradetia.core.applciation.CoreApplication;

public class SbAlarmServiceBroadcastReceiver
        extends BroadcastReceiver {

    @Override
    public void onReceive(
            Context _context,
            Intent _intent) {

        CoreApplication.get()
                .requestService(SbAlarmService.class)
                .onAlarm(_intent);
    }
}
