/*
 * Checks that purging the database after a sync leaves every table the helper names in place but
 * empty, including the upload queue filled just before. First the backend is stopped and the app's
 * four worker executors are waited on, so no stray work stores rows after the purge.
 */
package com.bradetia.IServiceBridge

import com.bradetia.servicebridge.testing.AppTestRunner
import com.bradetia.servicebridge.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class DataBaseHelperPurgeTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }


    @Test
    fun thePurgeEmptiesEveryTableAndTheQueue() {
        val backend = Backend.server()
        val gc = GlobalControllerTest.synced()
        val db = gc.dbHelper
        backend.stop()
        // a sign-in's later refresh may still be storing on the app's worker threads; the purge comes after them
        val idle = BooleanArray(4)
        gc.appController.postHeavyRunnable { idle[0] = true }
        gc.appController.postDBRunnable { idle[1] = true }
        gc.appController.postLoginRunnable { idle[2] = true }
        gc.appController.postAppGlobalHeavyExecutor { idle[3] = true }
        // Each flag is set only when its executor runs the task posted to it. The wait ends once
        // all four have done so.
        Backend.waitFor { idle.all { it } }
        // Saving notes while the backend is stopped queues an upload, so the queue holds an entry
        // for the purge to clear.
        db.saveJobNotes(gc.findJob(1001))

        gc.purgeDatabaseNow()

        // tableNames is private and static, hence setAccessible and invoke with a null receiver.
        val tables = DataBaseHelper::class.java.getDeclaredMethod("tableNames").apply { isAccessible = true }.invoke(null) as Array<*>
        for (table in tables) {
            // The table must still exist, because the purge empties tables rather than dropping
            // them.
            assertEquals("$table exists", 1, db.dbService().getTableRecordCount("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='$table'"))
            assertEquals("$table is empty", 0, db.dbService().getTableRecordCount("SELECT COUNT(*) FROM $table"))
        }
        // The repository no longer finds the seeded customer 100.
        assertNull(db._customerRepository.getById(100))
    }
}
