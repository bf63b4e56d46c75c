/*
 * Starts a service while holding a partial wake lock, and lets the service release that lock
 * later. startWakefulForegroundService stamps the intent with a new id, starts the service, and
 * acquires a 60-second lock that is stored under that id. The service then passes the same intent
 * to completeWakefulIntent, which releases the lock and forgets it. The lock table and id counter
 * are static and shared by all callers, guarded by synchronizing on the table.
 */
package com.bradetia.servicebridge.helper;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bradetia.servicebridge.logs.SysLog;

// This code can be used in place of WakefulBroadcastReceiver.
public abstract class SBWakefulBroadcastReceiver extends BroadcastReceiver {
    /**
     * Maps each id stamped on an intent to its lock; an entry stays until completeWakefulIntent
     * removes it, even after the lock's timeout has expired.
     */
    private static final SparseArray<PowerManager.WakeLock> _activeWakeLocks = new SparseArray<>();
    private static final String EXTRA_WAKE_LOCK_ID = "com.bradetia.servicebridge.helper.SBWakefulBroadcastReceiver.wakelockid";
    /**
     * Id 0 means no lock, so ids start at 1.
     */
    private static int _nextId = 1;

    public static void completeWakefulIntent(@NonNull final Intent intent) {
        // A missing extra reads as 0, meaning the intent was not started through
        // startWakefulForegroundService.
        int wakeLockId = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
        SysLog.print(SBWakefulBroadcastReceiver.class, "completeWakefulIntent::wakeLockId|" + wakeLockId);

        if (wakeLockId == 0) {
            return;
        }

        synchronized (_activeWakeLocks) {
            PowerManager.WakeLock wakeLock = _activeWakeLocks.get(wakeLockId);

            if (wakeLock != null) {
                // Release the wake lock if held.
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }

                // The entry is removed whether or not the lock was still held.
                _activeWakeLocks.remove(wakeLockId);
            } else {
                SysLog.print(SBWakefulBroadcastReceiver.class, "No active wake lock id #" + wakeLockId);
            }
        }
    }

    public static void startWakefulForegroundService(@NonNull final Context context, @NonNull final Intent intent) {
        if (intent == null)
            return;

        synchronized (_activeWakeLocks) {
            int id = _nextId;
            _nextId++;

            // Wraps the counter back to 1 when it overflows past Integer.MAX_VALUE, so 0 and
            // negative ids are never handed out.
            if (_nextId <= 0) {
                _nextId = 1;
            }

            // The id is put on the intent before the start call, so the service receives it and
            // can pass it back.
            intent.putExtra(EXTRA_WAKE_LOCK_ID, id);
            ComponentName componentName;

            // Start the service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                componentName = context.startForegroundService(intent);
            } else {
                componentName = context.startService(intent);
            }

            // A null result means no service was started, so no lock is taken; a later completion
            // call with this id only logs.
            if (componentName == null) {
                return;
            }

            // Grab the wake lock service.
            PowerManager powerManager = ContextCompat.getSystemService(context, PowerManager.class);

            if (powerManager != null) {
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SBWakefulBroadcastReceiver:wake:" + componentName.flattenToShortString());
                // With reference counting off, a single release frees the lock; the 60000 ms
                // timeout also limits how long it is held if completion is never called.
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire(60000);

                // Add the wake lock to the active list, and log.
                _activeWakeLocks.put(id, wakeLock);
                SysLog.print(SBWakefulBroadcastReceiver.class, "startWakefulForegroundService::wakeLockId|" + id);
            }
        }
    }
}
