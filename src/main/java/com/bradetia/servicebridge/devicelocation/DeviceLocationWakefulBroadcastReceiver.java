/*
 * Handles a broadcast carrying tracking settings and a poke id: it reads the settings from the
 * intent, checks the current local time against the tracking window, and either starts
 * DeviceLocationService through the wakeful foreground start of the base class or calls
 * DeviceLocationService.poke with a reason string.
 */
package com.bradetia.servicebridge.devicelocation;

import android.content.Context;
import android.content.Intent;

import com.bradetia.servicebridge.helper.SBWakefulBroadcastReceiver;
import com.bradetia.servicebridge.logs.SysLog;

import org.joda.time.LocalDateTime;

public class DeviceLocationWakefulBroadcastReceiver extends SBWakefulBroadcastReceiver {

    public static final String EXTRA_POKE_ID = "com.bradetia.servicebridge.devicelocation.DeviceLocationWakefulBroadcastReceiver.EXTRA_POKE_ID";

    @Override
    public void onReceive(Context context, Intent intent) {
        SysLog.print(this, "onReceive");
        // The intent must carry the settings extra; without it extractFromIntent fails on a null
        // Bundle.
        final DeviceLocationTrackingSettings locationTrackingSettings = DeviceLocationTrackingSettings.extractFromIntent(intent);

        final LocalDateTime now = LocalDateTime.now();

        boolean withinTrackingWindow  = locationTrackingSettings.isWithinTrackingWindow(now);
        SysLog.print(this, "onReceive::withinTrackingWindow"+withinTrackingWindow);

        if (withinTrackingWindow) {
            // A missing poke id reads as 0.
            final long pokeId = intent.getLongExtra(EXTRA_POKE_ID, 0);
            final Intent serviceIntent = DeviceLocationService.getPokeIntent(pokeId);
            startWakefulForegroundService(context, serviceIntent);
        } else {
            DeviceLocationService.poke("DeviceLocationWakefulBroadcastReceiver::Not_withinTrackingWindow");
        }
    }
}
