/*
 * Receives the alarm set by BackgroundDownloadService.scheduleNextRun and starts that service
 * through the wakeful base class. The service later releases the wakeful hold with
 * completeWakefulIntent. The alarm id is read only for logging, with placeholders when the intent
 * or the extra is missing.
 */
package com.bradetia.servicebridge.backgroundrefresh;

import android.content.Context;
import android.content.Intent;

import com.bradetia.servicebridge.helper.SBWakefulBroadcastReceiver;
import com.bradetia.servicebridge.logs.SysLog;

public class BackgroundDownloadWakefulBroadcastReceiver extends SBWakefulBroadcastReceiver {
    public static final String EXTRA_ALARM_ID = "com.bradetia.servicebridge.backgroundrefresh.BackgroundDownloadWakefulBroadcastReceiver.EXTRA_ALARM_ID";

    @Override
    public void onReceive(Context context, Intent intent) {
        String alarmId = intent==null?"intent==null":(intent.hasExtra(EXTRA_ALARM_ID)? intent.getStringExtra(EXTRA_ALARM_ID) : "EXTRA_ALARM_ID=empty");
        // A new millisecond timestamp labels this start, so the service's log line can be matched
        // to this one.
        String sbStartId = String.valueOf(System.currentTimeMillis());
        SysLog.print(this,"onReceive()::alarmId|" + alarmId + "::startId|" + sbStartId);
        Intent serviceIntent = new Intent(context, BackgroundDownloadService.class);
        serviceIntent.putExtra(BackgroundDownloadService.EXTRA_START_ID, sbStartId);
        startWakefulForegroundService(context, serviceIntent);
    }
}
