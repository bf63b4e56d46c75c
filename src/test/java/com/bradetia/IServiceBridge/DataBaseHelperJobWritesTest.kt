/*
 * Exercises the database helper's job writes against the test backend, starting each case from a
 * synced controller. Status, line and notes changes must be stored locally with recomputed totals
 * and queued as backend calls in the order they were made. Lines and kits added with a placeholder
 * id of -1 must each get their own row and later the backend's id. A suspension reason must go
 * only with the first status change. Saving the cached job object itself must keep its third party
 * billers.
 */
package com.bradetia.IServiceBridge

import com.bradetia.IServiceBridge.data.entity.Job
import com.bradetia.IServiceBridge.data.entity.JobLine
import com.bradetia.IServiceBridge.data.entity.KitInstance
import com.bradetia.IServiceBridge.data.entity.ThirdPartyBiller
import com.bradetia.servicebridge.testing.AppTestRunner
import com.bradetia.servicebridge.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Vector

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
        // The job line with id 7002 is the seeded line whose quantity changes below; first throws
        // if the seed lacks it.
        val line = job.JobLineItems.first { it.lineID == 7002L }

        job.setSubStatusID(2)
        db.saveJobSubStatus(job, false)
        line.setQuantity(3.0)
        db.changeJobLine(line, job, null)
        job.setWorkOrderNotes("Use the side door", false)
        db.saveJobNotes(job)

        // The job is read back from the database rather than the cache, so the totals below must
        // have been saved. 8.25 % of the filters' 73.50 is 6.06375, kept as 6.06, and 162.50 +
        // 6.06 gives 168.56.
        val stored = db.jobsFromDB.map { it as Job }.first { it.jobID == 1001L }
        assertEquals(2L, stored.subStatusID)
        assertEquals("Use the side door", stored.workOrderNotes)
        // the totals worked out on the device from the lines at once: 89.00 + 3 × 24.50, the filters taxed at 8.25 %
        assertEquals(listOf(162.50, 6.06, 168.56), listOf(stored.subTotal, stored.taxes, stored.grandTotal))
        // The backend is checked only after the upload queue has no pending entries.
        Backend.waitFor { BGUpdater.getInstance().getPendingStatus(gc) == 0 }

        val writes = listOf("ChangeJobStatus", "ChangeJobLine", "UpdateJobNotes")
        // Filtering to the three write methods drops the sync calls around them. The list then
        // checks that each write went out exactly once and in the order it was saved.
        assertEquals(writes, backend.received().map { it.method }.filter { it in writes })
        val sent = backend.records("Jobs").first { it["JobId"].toString() == "1001" }
        assertEquals("2", sent["SubstatusId"].toString())
        assertEquals("Use the side door", sent["WorkOrderNotes"])
        assertEquals("3", backend.records("JobLines").first { it["LineId"].toString() == "7002" }["Qty"].toString())
    }

    /** Lines and kits made on the device each keep a row of their own, go out once and take the ids the backend gives them. */
    @Test
    fun newLinesAndKitsAreStoredApartAndTakeTheBackendsIds() {
        val backend = Backend.server()
        val gc = GlobalControllerTest.synced()
        val db = gc.dbHelper
        val job = gc.findJob(1001)
        val lines = (1..3).map { n ->
            JobLine(false).apply {
                // All three new lines carry the same -1 id. The distinct count below can reach 3
                // only if each add stores its own row instead of overwriting one keyed by -1.
                setJobID(1001); setLineID(-1); setPartId(500); setLineType(1); setQuantity(n.toDouble()); setPrice(12.5)
                setDescription("Air filter"); setExplanation("Added offline")
            }
        }
        // Each line joins the cached job's list before its database add, and the kits below follow
        // the same order.
        lines.forEach { job.JobLineItems.addElement(it); db.addJobLine(it, job, null) }
        val kits = (1..2).map {
            KitInstance(false).apply { setJobID(1001); setKitInstID(-1); setKitID(800); setQty(1.0); setExplanation("") }
        }
        kits.forEach { job.KitInstances.addElement(it); db.addKitInstance(it, job, null, false, false) }

        val stored = db.jobsFromDB.map { it as Job }.first { it.jobID == 1001L }
        // (an add the backend has already answered has its id)
        assertEquals(3, stored.JobLineItems.filter { (it as JobLine).explanation == "Added offline" }.map { (it as JobLine).lineID }.distinct().size)
        // Both kits were given -1 as well, so two distinct ids mean two separate rows.
        assertEquals(2, stored.KitInstances.map { (it as KitInstance).kitInstID }.distinct().size)
        Backend.waitFor { BGUpdater.getInstance().getPendingStatus(gc) == 0 }

        assertEquals(3, backend.received().count { it.method == "AddProduct" })
        assertEquals(2, backend.received().count { it.method == "SaveKitInstance" })
        val sentLines = backend.records("JobLines").filter { it["Explanation"] == "Added offline" }.map { it["LineId"].toString().toLong() }
        // The ids the backend holds equal the ids now on the original line objects, so those
        // objects were rewritten in place once the answers were read.
        assertEquals(sentLines.toSet(), lines.map { it.lineID }.toSet())
        // a kit takes its id once the answer to its add is read, which can follow the queue's emptying
        Backend.waitFor { backend.records("KitInstances").map { it["KitInstId"].toString().toLong() }.toSet() == kits.map { it.kitInstID }.toSet() }
    }

    /** A suspension reason goes with the suspension and not with the status changes after it. */
    @Test
    fun aSuspensionReasonGoesOnlyWithTheSuspension() {
        val backend = Backend.server()
        val gc = GlobalControllerTest.synced()
        val job = gc.findJob(1001)
        job.SuspensionReason = "Waiting for parts"
        job.setSubStatusID(2)
        gc.dbHelper.saveJobSubStatus(job, false)
        job.setSubStatusID(4)
        gc.dbHelper.saveJobSubStatus(job, false)
        Backend.waitFor { BGUpdater.getInstance().getPendingStatus(gc) == 0 }

        // takeLast(2) keeps the two calls made here even if the backend's log holds earlier status
        // changes.
        val changes = backend.received().filter { it.method == "ChangeJobStatus" }.takeLast(2)
        assertEquals("Waiting for parts", changes[0].param("SuspensionReason"))
        // The reason was set once, before both saves, yet the second call carries none.
        assertNull(changes[1].param("SuspensionReason"))
    }

    /** Saving the very job the cache holds keeps its third party billers, in the cache and in the database. */
    @Test
    fun savingTheCachedJobKeepsItsThirdPartyBillers() {
        val gc = GlobalControllerTest.synced()
        val job = gc.findJob(1001)
        job.ThirdPartyBillers.addElement(ThirdPartyBiller().apply { setJobID(1001); setJobLineID(-1); setCompanyName("Acme Insurance") })
        // The vector holds the same object that the cache returned, so the job is saved onto
        // itself.
        gc.dbHelper.dbService().saveJobs(Vector(listOf(job)), gc, false)

        // The in-memory list still has exactly one biller, so the save neither emptied nor doubled
        // it.
        assertEquals(1, job.ThirdPartyBillers.size)
        val stored = gc.dbHelper.jobsFromDB.map { it as Job }.first { it.jobID == 1001L }
        assertEquals(listOf("Acme Insurance"), stored.ThirdPartyBillers.map { (it as ThirdPartyBiller).companyName })
    }
}
