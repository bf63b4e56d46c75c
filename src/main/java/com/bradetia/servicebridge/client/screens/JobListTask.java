/*
 * Runnable with two separate jobs chosen by a tag: tag 0 forwards a number format, an index and a
 * Double to a FragmentJobList handler. Tag 1 makes one upload attempt for a transport context: it
 * runs a guarded step on the event store, then either logs and updates state, or, with no network,
 * runs a second guarded step. A synchronization failure reschedules the attempt, and the supplied
 * callback runs afterwards in every case.
 */
package com.bradetia.servicebridge.client.screens;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bradetia.sb.ui.fragment.CustomerTabFragment$$ExternalSyntheticLambda0;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader$$ExternalSyntheticLambda1;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.text.DecimalFormat;
import java.util.Objects;

public final class JobListTask implements Runnable {
    public final int classId;
    public final Object target;
    public final Object argument;
    /**
     * Under tag 1 this is the attempt number; under tag 0 it is passed through unchanged.
     */
    public final int index;
    public final Object extra;

    public JobListTask(FragmentJobList instance, DecimalFormat arg, int i, Double argument1) {
        classId = 0;
        target = instance;
        this.argument = arg;
        this.index = i;
        this.extra = argument1;
    }
    public JobListTask(Uploader instance, TransportContext argument, int i, Runnable r) {
        classId = 1;
        target = instance;
        this.argument = argument;
        this.index = i;
        this.extra = r;
    }

    @Override
    public final void run() {
        switch (classId) {
            case 0:
                FragmentJobList.$r8$lambda$cxMg2H6_LX5TSSSoaz1P1olXHHQ((FragmentJobList) target,
                        (DecimalFormat) argument, index, (Double) extra);
                return;
            default:
                Uploader uploader = (Uploader) target;
                TransportContext context = (TransportContext) argument;
                int attemptNumber = index;
                Runnable callback = (Runnable) extra;
                // Fails fast with NullPointerException before any work if the uploader is missing.
                Objects.requireNonNull(uploader);
                try {
                    uploader.guard.runCriticalSection(
                            new CustomerTabFragment$$ExternalSyntheticLambda0(
                                    Objects.requireNonNull(uploader.eventStore)));
                    // Checks whether a network is connected before logging and updating state
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.context.getSystemService("connectivity"))
                            .getActiveNetworkInfo();
                    // A null network info counts as disconnected, so a device with no active
                    // network takes the guarded branch.
                    if (!(activeNetworkInfo != null && activeNetworkInfo.isConnected())) {
                        uploader.guard.runCriticalSection(new Uploader$$ExternalSyntheticLambda1(uploader, context, attemptNumber));
                    } else {
                        uploader.logAndUpdateState(context, attemptNumber);
                    }
                } catch (SynchronizationException e) {
                    // Retries one attempt later: a failure on attempt 3 schedules attempt 4 for
                    // the same context.
                    uploader.workScheduler.schedule(context, attemptNumber + 1);
                } finally {
                    // Runs after success, after a rescheduled failure, and also when some other
                    // exception escapes, so the caller is always signalled.
                    callback.run();
                }
        }
    }
}
