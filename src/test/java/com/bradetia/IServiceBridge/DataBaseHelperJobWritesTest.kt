package com.bradetia.IServiceBridge

import com.bradetia.IServiceBridge.data.entity.Job
import com.bradetia.servicebridge.testing.AppTestRunner
import com.bradetia.servicebridge.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class DataBaseHelperJobWritesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }


    @Test
    fun aStatusLineAndNotesChangeAreStoredQueuedAndReachTheBackend() {
        val backend = Backend.server()
        val gc = GlobalControllerTest.synced()
        val db = gc.dbHelper
        val job = gc.findJob(1001)
        val line = job.JobLineItems.first { it.lineID == 7002L }

        job.setSubStatusID(2)
        db.saveJobSubStatus(job, false)
        line.setQuantity(3.0)
        db.changeJobLine(line, job, null)
        job.setWorkOrderNotes("Use the side door", false)
        db.saveJobNotes(job)

        val stored = db.jobsFromDB.map { it as Job }.first { it.jobID == 1001L }
        assertEquals(2L, stored.subStatusID)
        assertEquals("Use the side door", stored.workOrderNotes)
        Backend.waitFor { BGUpdater.getInstance().getPendingStatus(gc) == 0 }

        val writes = listOf("ChangeJobStatus", "ChangeJobLine", "UpdateJobNotes")
        assertEquals(writes, backend.received().map { it.method }.filter { it in writes })
        val sent = backend.records("Jobs").first { it["JobId"].toString() == "1001" }
        assertEquals("2", sent["SubstatusId"].toString())
        assertEquals("Use the side door", sent["WorkOrderNotes"])
        assertEquals("3", backend.records("JobLines").first { it["LineId"].toString() == "7002" }["Qty"].toString())
    }
}
