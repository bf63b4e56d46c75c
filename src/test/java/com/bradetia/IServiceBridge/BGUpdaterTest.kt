package com.bradetia.IServiceBridge

import com.bradetia.IServiceBridge.data.entity.Job
import com.bradetia.IServiceBridge.data.entity.Product
import com.bradetia.IServiceBridge.data.entity.Task
import com.bradetia.core.applciation.CoreApplication
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.sync.SyncStateService
import com.bradetia.servicebridge.client.Launcher
import com.bradetia.servicebridge.testing.AppTestRunner
import com.bradetia.servicebridge.testing.Backend
import com.bradetia.servicebridge.testing.Session
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import java.time.LocalDate
import java.time.LocalTime
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class BGUpdaterTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }


    private fun synced() = CoreApplication.get().requestService(SyncStateService::class.java).syncState.value?.lastSyncSuccessDateTime != null

    @Test
    fun afterSignInTheStartFillsTheLocalDatabaseFromTheBackend() {
        Session.signIn()
        Robolectric.buildActivity(Launcher::class.java).setup()
        val gc = AppGlobal.getInstance().GC
        val db = gc.dbHelper
        Backend.waitFor { synced() && db._contactRepository.getById(300) != null }

        assertEquals(setOf(1001L, 1002L), db.jobsFromDB.map { (it as Job).jobID }.toSet())
        val job = db.jobsFromDB.map { it as Job }.first { it.jobID == 1001L }
        assertEquals("Furnace tune-up and filter", job.summary)
        assertEquals(LocalDate.now(), job.startDate)
        assertEquals(LocalTime.of(14, 0), job.startTime)
        assertEquals(5400L, job.estimatedDurationSeconds)
        assertEquals(8.25, job.taxRate1, 0.0001)
        assertTrue(job.isRegular)
        assertTrue(db.jobsFromDB.map { it as Job }.first { it.jobID == 1002L }.isEstimate)
        assertEquals(listOf(7001L, 7002L), gc.findJob(1001).JobLineItems.map { it.lineID })
        assertTrue(db.dbService().getEnityList(Task::class.java, Task.getSelectSQL()).any { it.id == 800L })
        assertNotNull(db.dbService().getEntity(Product::class.java, Product.getSelectSQL(500)))
        assertEquals("Jordan Rivers", db._customerRepository.getById(100)!!.displayName)
        assertEquals("Main Street shop", db._locationRepository.getById(200)!!.name)
        assertEquals("Rivers", db._contactRepository.getById(300)!!.lastName)
        assertEquals("Check thermostat", runBlocking { db._jobTodoItemDatabase.jobTodoDao().geById("todo-1").first().name })
    }
}
