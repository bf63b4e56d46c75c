/*
 * Runs a foreground service that refreshes jobs, tasks and settings and then sets an alarm for its
 * next run. scheduleNextRun sets a wake-up alarm 15 minutes ahead that fires
 * BackgroundDownloadWakefulBroadcastReceiver, which starts this service. onCreate starts the
 * refresh only when a global controller exists and its session check passes; otherwise the service
 * stops itself. onDestroy schedules the next run every time.
 */
package com.bradetia.servicebridge.backgroundrefresh;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.helper.SBWakefulBroadcastReceiver;
import com.bradetia.servicebridge.logs.SysLog;

public class BackgroundDownloadService extends Service {
    private static final String NOTIFICATION_CHANNEL_ID = "servicebridge://BackgroundDownloadService";
    private static final int PENDING_INTENT_REQUEST_CODE = R.id.pending_intent_request_code_background_download_service_start;
    private static final int NOTIFICATION_ID = R.id.notification_id_background_download_service;
    public static final String EXTRA_START_ID = "com.bradetia.servicebridge.backgroundrefresh.BackgroundDownloadService.EXTRA_START_ID";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void scheduleNextRun() {
        SysLog.print(BackgroundDownloadService.class, "scheduleNextRun()::start");
        CoreApplication ca = CoreApplication.get();
        // The current time in milliseconds is used only as a label in the intent extra, so this
        // alarm can be matched to the receiver's log line.
        String alarmId = String.valueOf(System.currentTimeMillis());
        SysLog.print(BackgroundDownloadService.class, "scheduleNextRun()::alarmId|" + alarmId);
        Intent intent = new Intent(ca, BackgroundDownloadWakefulBroadcastReceiver.class);
        intent.putExtra(BackgroundDownloadWakefulBroadcastReceiver.EXTRA_ALARM_ID, alarmId);
        // The request code is fixed and FLAG_UPDATE_CURRENT is set, so each call reuses the same
        // pending intent. A new alarm therefore replaces any earlier one instead of adding
        // another, and the extra is updated to the new alarm id.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ca, PENDING_INTENT_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = ContextCompat.getSystemService(ca, AlarmManager.class);
        if (alarmManager != null) {
            // next run in 15 minutes
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000L * 60L * 15L, pendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000L * 60L * 15L, pendingIntent);
            }
        } else {
            SysLog.print(BackgroundDownloadService.class, "scheduleNextRun()::alarmManager==null");
        }
        SysLog.print(BackgroundDownloadService.class, "scheduleNextRun()::end");
    }

    /**
     * If the service is running, stopping it triggers onDestroy, which sets the next alarm. This
     * ends the current run, not the cycle.
     */
    public synchronized static void stop() {
        SysLog.print(BackgroundDownloadService.class, "stop()");
        CoreApplication ca = CoreApplication.get();
        ca.stopService(new Intent(ca, BackgroundDownloadService.class));
    }

    private void goForeground() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.getApplicationContext(), NOTIFICATION_CHANNEL_ID);
        builder.setColor(ResourcesCompat.getColor(getResources(), R.color.sb_blue, null));
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle("Syncing Data");
        builder.setProgress(100, 50, true);
        startForeground(NOTIFICATION_ID, builder.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SysLog.print(this, "onCreate()");
        // startForeground is called before any check, so even a run that stops itself right away
        // has already posted its notification.
        goForeground();
        GlobalController gc = AppGlobal.getInstance().GC;
        if(gc != null) {
            if(gc.checkSession()) {
                BGUpdater.getInstance().refreshJobsAndTasksAndSettings(gc, true);
            } else {
                SysLog.print(this, "session over. Not refreshed");
                // stopSelf leads to onDestroy, which sets the next alarm, so an expired session
                // keeps the alarm cycle going.
                stopSelf();
            }
        } else {
            SysLog.print(this, "GC==null. Not refreshed");
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        SysLog.print(this, "onDestroy()");
        BackgroundDownloadService.scheduleNextRun();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SysLog.print(this, "onStartCommand()::sbStartId|" + (intent==null?"intent==null":(intent.hasExtra(EXTRA_START_ID)? intent.getStringExtra(EXTRA_START_ID) : "EXTRA_START_ID=empty")));
        goForeground();
        // A START_STICKY service is recreated by the system with a null intent, so the wakeful
        // release runs only for intents the receiver delivered.
        if(intent!=null)
            SBWakefulBroadcastReceiver.completeWakefulIntent(intent);
        return START_STICKY;
    }


    /**
     * NotificationChannel exists only from API 26, so callers must guard this call by version. Low
     * importance, with lights, vibration, sound, badge and bubbles turned off, keeps the sync
     * notice silent.
     */
    public static NotificationChannel getNotificationChannel() {
        NotificationChannel mNotificationChannel = new NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                "Background Download",
                NotificationManager.IMPORTANCE_LOW);
        mNotificationChannel.enableLights(false);
        mNotificationChannel.enableVibration(false);
        mNotificationChannel.setSound(null, null);
        mNotificationChannel.setShowBadge(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mNotificationChannel.setAllowBubbles(false);
        }
        return mNotificationChannel;
    }
}
