/*
 * Checks that background refresh runs again both when its alarm fires and after a time zone
 * change, and that the two runs ask for job deltas differently. After a signed-in launch finishes
 * its first sync, each trigger is followed by starting the queued BackgroundDownloadService by
 * hand. The test then waits for one more RetrieveJobCategoriesPaged request, which marks a
 * finished run.
 */
package com.bradetia.servicebridge.backgroundrefresh

import android.app.AlarmManager
import android.content.Intent
import android.os.Looper
import com.bradetia.core.applciation.CoreApplication
import com.bradetia.servicebridge.client.Launcher
import com.bradetia.servicebridge.sync.SyncStateService
import com.bradetia.servicebridge.testing.AppTestRunner
import com.bradetia.servicebridge.testing.Backend
import com.bradetia.servicebridge.testing.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class BackgroundRefreshTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }


    @Test
    fun theQuarterHourAlarmAndATimeZoneChangeRefreshAgain() {
        val backend = Backend.server()
        Session.signIn()
        Robolectric.buildActivity(Launcher::class.java).setup()
        Backend.waitFor { CoreApplication.get().requestService(SyncStateService::class.java).syncState.value?.lastSyncSuccessDateTime != null }
        val app = RuntimeEnvironment.getApplication()
        fun deltas() = backend.received().filter { it.method == "RetrieveAllJobsDelta" }
        fun finishedRuns() = backend.received().count { it.method == "RetrieveJobCategoriesPaged" }
        fun startDownloadService() {
            // The main looper is drained so the trigger's work can queue the service start before
            // the started-services queue is read.
            shadowOf(Looper.getMainLooper()).idle()
            // Started services are taken off the queue until the download service's intent
            // appears, and the others are dropped. first() throws if the queue runs out without
            // one.
            val intent = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == BackgroundDownloadService::class.java.name }
            Robolectric.buildService(BackgroundDownloadService::class.java, intent).create().startCommand(0, 1)
        }
        val firstRuns = finishedRuns()

        // Fires the PendingIntent of the next scheduled alarm. The !! operators fail the test if
        // no alarm or operation is set.
        shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!.operation!!.send()
        startDownloadService()
        Backend.waitFor { finishedRuns() > firstRuns }
        assertNotEquals("0", deltas().last().param("ms"))

        app.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", "UTC"))
        startDownloadService()
        Backend.waitFor { finishedRuns() > firstRuns + 1 }
        // deltas().last() is the newest delta request, the one the run just made. After the time
        // zone change its ms parameter is "0", unlike after the alarm.
        assertEquals("0", deltas().last().param("ms"))
    }
}
