/*
 * Runs a repeating WorkManager job that sends pending requests and then fetches pending status.
 * scheduleNext enqueues a one-time request under a fixed unique name with REPLACE, so at most one
 * such request waits at a time. doWork runs both steps when a global controller exists and then
 * always schedules the next request, which keeps the chain going.
 */
package com.bradetia.servicebridge.backgroundrefresh;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.logs.SysLog;

import java.util.concurrent.TimeUnit;

public class BackgroundUploadStartWorker extends Worker {
    private static final String UNIQUE_WORK_NAME = "BackgroundUploadStartWorker";
    public static void scheduleNext(Context context) {
        SysLog.print(BackgroundUploadStartWorker.class, "scheduleNext::start");
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        Constraints constraints = constraintsBuilder.build();

        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(BackgroundUploadStartWorker.class);
        builder.setConstraints(constraints);
        // The job needs a network connection and starts no sooner than 4 minutes after it is
        // enqueued. A long wait for a connection makes the gap longer.
        builder.setInitialDelay(4, TimeUnit.MINUTES);

        OneTimeWorkRequest request = builder.build();
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueueUniqueWork(UNIQUE_WORK_NAME, ExistingWorkPolicy.REPLACE, request);
        SysLog.print(BackgroundUploadStartWorker.class, "scheduleNext::end");
    }

    public BackgroundUploadStartWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public Result doWork() {
        SysLog.print(this,"doWork");
        GlobalController gc = AppGlobal.getInstance().GC;
        // With no controller, both upload steps are skipped, but the work still reports success
        // and schedules the next run.
        if(gc != null) {
            BGUpdater.getInstance().sendPendingRequests(gc);
            BGUpdater.getInstance().getPendingStatus(gc);
        }
        scheduleNext(getApplicationContext());
        return Result.success();
    }

    @Override
    public void onStopped() {
        SysLog.print(this,"onStopped");
    }
}
