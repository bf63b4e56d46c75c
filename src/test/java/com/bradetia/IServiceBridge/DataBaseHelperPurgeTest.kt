package com.bradetia.IServiceBridge

import com.bradetia.core.applciation.CoreApplication
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.client.Launcher
import com.bradetia.servicebridge.sync.SyncStateService
import com.bradetia.servicebridge.testing.AppTestRunner
import com.bradetia.servicebridge.testing.Backend
import com.bradetia.servicebridge.testing.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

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
        Session.signIn()
        Robolectric.buildActivity(Launcher::class.java).setup()
        Backend.waitFor { CoreApplication.get().requestService(SyncStateService::class.java).syncState.value?.lastSyncSuccessDateTime != null }
        val gc = AppGlobal.getInstance().GC
        val db = gc.dbHelper
        backend.stop()
        db.saveJobNotes(gc.findJob(1001))

        gc.purgeDatabaseNow()

        val tables = DataBaseHelper::class.java.getDeclaredMethod("tableNames").apply { isAccessible = true }.invoke(null) as Array<*>
        for (table in tables) {
            assertEquals("$table exists", 1, db.dbService().getTableRecordCount("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='$table'"))
            assertEquals("$table is empty", 0, db.dbService().getTableRecordCount("SELECT COUNT(*) FROM $table"))
        }
        assertNull(db._customerRepository.getById(100))
    }
}
