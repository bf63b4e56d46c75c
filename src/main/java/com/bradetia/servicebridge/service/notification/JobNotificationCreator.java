/*
 * Handles two kinds of job reminder broadcasts. An intent carrying an "id" extra is a due
 * reminder: it shows the title and text through JobReminderService and marks the matching job as
 * shown, then saves it. Any other intent rebuilds the schedule: it cancels everything
 * NotificationService had queued, queues a notification for each cached job that qualifies, then
 * schedules itself again one hour later with an exact wake-up alarm. Each hourly run therefore
 * queues only reminders whose time falls before six hours from now.
 */
package com.bradetia.servicebridge.service.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.applciation.ServiceRequestResult;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.jobreminder.JobReminderService;

import java.time.ZoneId;


import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

public class JobNotificationCreator extends BroadcastReceiver {

    @Override
    public void onReceive(Context _context, Intent _intentReceived) {
        // queueNotification puts the "id" extra on its intents; the hourly recreate intent has
        // none, so it takes the else branch.
        if(_intentReceived != null && _intentReceived.hasExtra("id")) {
            final String title = _intentReceived.getStringExtra("title");
            final String text = _intentReceived.getStringExtra("text");

            // Showing goes through a callback, so title and text are copied into final locals
            // first.
            CoreApplication.get().requestService(JobReminderService.class, new ServiceRequestResult<JobReminderService>() {
                @Override
                public void onServiceReady(JobReminderService _s) {
                    _s.show(title, text);
                }
            });

            // -1 is the fallback when the extra holds no long; a null job skips the update.
            Job j = AppGlobal.getInstance().GC.findJob(_intentReceived.getLongExtra("id", -1));
            if(j != null) {
                // Setting and saving the flag keeps later rebuilds from queueing this reminder
                // again, since the filter below requires isReminderShown() to be false.
                j.setReminderShown(true);
                Vector<Job> vJob = new Vector<Job>();
                vJob.add(j);
                try {
                    // saveJobs takes a collection, so the one job is wrapped in a Vector; a
                    // failing save is only printed.
                    AppGlobal.getInstance().GC.getDBHelper().dbService().saveJobs(vJob, AppGlobal.getInstance().GC);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            NotificationService _ns = NotificationService.get(_context);
            // Clearing first means a job that no longer qualifies loses its pending alarm, while
            // qualifying jobs are queued again below.
            _ns.dequeueAll();

            Vector<Job> vList = AppGlobal.getInstance().GC.getJobsCash();
            Calendar nNow = Calendar.getInstance();
            Calendar nNowPlus6H = Calendar.getInstance();
            nNowPlus6H.add(Calendar.HOUR_OF_DAY, 6);
            for(int i=0;i < vList.size(); i++) {
                Job selected = vList.get(i);

                // Jobs lacking either a start date or a start time cannot be placed on the clock
                // and are skipped.
                if(selected.getStartDate() == null || selected.getStartTime() == null) continue;

                Calendar cstart = GregorianCalendar.from(selected.getStartDate()
                        .atTime(selected.getStartTime())
                        .atZone(ZoneId.systemDefault()));
                Calendar cgoal = Calendar.getInstance();

                // The reminder offset is in minutes: offset 30 with a 14:00 start gives a goal of
                // 13:30.
                cgoal.setTimeInMillis(cstart.getTimeInMillis() - (selected.getReminderOffset() * 1000L * 60L));

                // Queued only if the offset is non-zero, the job has not started, the goal is
                // before now plus six hours (a goal already past fires at once), the reminder was
                // not shown, the job is assigned, isCreated() is false or the job id is positive,
                // it is regular or an estimate, and isMyJob() holds; e.g. start 15:00, now 10:00,
                // offset 60 gives goal 14:00, which is before 16:00.
                if (cgoal.getTimeInMillis() != cstart.getTimeInMillis() &&
                        cstart.getTimeInMillis() > nNow.getTimeInMillis() &&
                        cgoal.getTimeInMillis() < nNowPlus6H.getTimeInMillis() &&
                        !selected.isReminderShown() && selected.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_Assigned &&
                        (!selected.isCreated() || selected.getJobID() > 0) &&
                        (selected.isRegular() || selected.isEstimate()) &&
                        selected.isMyJob()) {

                    // Estimates are labelled by estimate number, other jobs by job number text,
                    // followed by ": " and the summary.
                    String jobName = selected.isEstimate() ? selected.getEstimateNr() : selected.getJobNumText();

                    String title = new StringBuilder().append(jobName).append(": ").
                            append(selected.getSummary()).
                            toString();

                    // The job id keys both the stored record and the alarm's data URI, so queueing
                    // the same job twice replaces its alarm instead of adding one.
                    _ns.queueNotification(
                            selected.getJobID(),
                            title,
                            selected.getReminderMessage(),
                            cgoal);
                }
            }

            AlarmManager am = (AlarmManager)
                    _context.getSystemService(Context.ALARM_SERVICE);

            Intent i = new Intent(_context, JobNotificationCreator.class);
            // The fixed data URI makes this the single recreate PendingIntent, so each run
            // replaces the previous hourly alarm instead of adding another.
            i.setData(Uri.parse("servicebridge://recreate"));
            PendingIntent pi = PendingIntent.getBroadcast(_context, 0, i, 0);
            Calendar cnext = Calendar.getInstance();
            cnext.add(Calendar.HOUR_OF_DAY, 1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cnext.getTimeInMillis(), pi);
            }
            else
            {
                am.setExact(AlarmManager.RTC_WAKEUP, cnext.getTimeInMillis(), pi);
            }
        }
    }
}
