/*
 * Checks the upload queue across a backend outage. Note changes made while the backend is down
 * stay queued, and they go out once a restarted backend answers. The test expects the queue to
 * empty even though one of the changes is refused. The restarted backend uses a copy of the seed
 * with one job removed, and the test runs the upload worker by hand until nothing is pending.
 */
package com.bradetia.IServiceBridge

import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.bradetia.servicebridge.backgroundrefresh.BackgroundUploadStartWorker
import com.bradetia.servicebridge.testing.AppTestRunner
import com.bradetia.servicebridge.testing.Backend
import com.bradetia.servicebridge.testing.Session
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import stubs.backend.BackendServer
import java.io.File
import java.util.UUID

@RunWith(AppTestRunner::class)
class UploadQueueTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }


    @Test
    fun changesWaitWhileTheBackendIsDownAndGoWhenItAnswersAndARefusedOneLeaves() {
        val backend = Backend.server()
        val gc = GlobalControllerTest.synced()
        backend.stop()

        for ((id, notes) in listOf(1001L to "Dog in the yard", 1002L to "Call first")) {
            val job = gc.findJob(id)
            job.setPrivateNotes(notes, false)
            gc.onSaveJobNotes(job, null)
        }
        // The controller must notice the outage before the queued count is checked.
        Backend.waitFor { !gc.isOnlineNoErrors }
        // One queued upload for each of the two notes changes.
        assertEquals(2, BGUpdater.getInstance().getPendingStatus(gc))

        val seed = JSONObject(File("../stubs/backend/seed.json").readText())
        // Dropping the second entry of the seed's Jobs leaves the new backend without one seeded
        // job. The queue must still empty, so a refused write leaves the queue instead of holding
        // it.
        seed.getJSONArray("Jobs").remove(1)
        val seedWithoutTheEstimate = File.createTempFile("seed", ".json").apply { writeText(seed.toString()) }
        // Starting on the same port keeps the address the app already uses valid.
        val again = BackendServer.start(backend.port(), seedWithoutTheEstimate.toPath())
        Session.signIn()
        val app = RuntimeEnvironment.getApplication()
        val workManager = WorkManagerImpl.getInstance(app)
        // The upload worker is already scheduled as unique work and waiting. The test then runs
        // that worker's code directly instead of going through WorkManager.
        assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfosForUniqueWork("BackgroundUploadStartWorker").get().single().state)
        val worker = BackgroundUploadStartWorker(app, WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            workManager.configuration.executor, workManager.workTaskExecutor, workManager.configuration.workerFactory,
            WorkProgressUpdater(workManager.workDatabase, workManager.workTaskExecutor),
            WorkForegroundUpdater(workManager.workDatabase, workManager.processor, workManager.workTaskExecutor)))
        // doWork is called on every poll, so uploads left over after one run are tried again until
        // none are pending.
        Backend.waitFor { worker.doWork(); BGUpdater.getInstance().getPendingStatus(gc) == 0 }

        // Both notes updates reached the restarted backend, including the one for the job it
        // lacks.
        assertEquals(setOf("1001", "1002"), again.received().filter { it.method == "UpdateJobNotes" }.map { it.param("JobId") }.toSet())
        assertEquals("Dog in the yard", again.records("Jobs").first { it["JobId"].toString() == "1001" }["PrivateNotes"])
        again.stop()
    }
}
