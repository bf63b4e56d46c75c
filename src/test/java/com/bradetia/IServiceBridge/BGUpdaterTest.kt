/*
 * Runs the app under Robolectric against a backend started once per class, first checking that a
 * signed-in launch fills the local database with the backend's records and then that an expired
 * session on the dashboard leads through a re-login to a new session. Singletons and
 * PagedEntityHelper are reset before and after each test. synced reads the sync service's state,
 * and the waits poll it and the backend's received requests until each expected step has happened.
 */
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
import android.view.View
import android.widget.EditText
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.entity.PagedEntityHelper
import com.bradetia.servicebridge.ServiceBridgeApplication
import com.bradetia.servicebridge.login.LoginActivity
import com.bradetia.servicebridge.testing.Dialogs
import com.bradetia.servicebridge.testing.Screens
import com.bradetia.servicebridge.testing.Singletons
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.time.LocalDate
import java.time.LocalTime
import org.junit.After
import org.junit.Before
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
            // Started once for the whole class, so both tests share one backend and its request
            // log.
            Backend.start()
        }
    }


    /** The catalogue's sync marks outlive a test's application (PagedEntityHelper keeps the first one's storage): cleared with it. */
    @Before
    @After
    fun letGoOfTheLastApp() {
        Singletons.reset()
        PagedEntityHelper.clear()
    }

    /**
     * True only once a successful sync time is recorded; a null state counts as not synced.
     */
    private fun synced() = CoreApplication.get().requestService(SyncStateService::class.java).syncState.value?.lastSyncSuccessDateTime != null

    @Test
    fun afterSignInTheStartFillsTheLocalDatabaseFromTheBackend() {
        Session.signIn()
        Robolectric.buildActivity(Launcher::class.java).setup()
        val gc = AppGlobal.getInstance().GC
        val db = gc.dbHelper
        // Waits for the sync mark and also for contact 300 and product 500, so the assertions
        // below do not run against a half-filled database.
        Backend.waitFor { synced() && db._contactRepository.getById(300) != null && db.dbService().getEntity(Product::class.java, Product.getSelectSQL(500)) != null }

        // Job IDs are compared as sets of Long, going through Number so any numeric type from the
        // server record matches.
        assertEquals(Backend.server().records("Jobs").map { (it["JobId"] as Number).toLong() }.toSet(), db.jobsFromDB.map { (it as Job).jobID }.toSet())
        val job = db.jobsFromDB.map { it as Job }.first { it.jobID == 1001L }
        assertEquals("Furnace tune-up and filter", job.summary)
        // The backend's job 1001 is expected on today's date at 14:00.
        assertEquals(LocalDate.now(), job.startDate)
        assertEquals(LocalTime.of(14, 0), job.startTime)
        // 5400 seconds is an hour and a half.
        assertEquals(5400L, job.estimatedDurationSeconds)
        assertEquals(8.25, job.taxRate1, 0.0001)
        assertTrue(job.isRegular)
        assertTrue(db.jobsFromDB.map { it as Job }.first { it.jobID == 1002L }.isEstimate)
        // A list, so the line items must come back in this order.
        assertEquals(listOf(7001L, 7002L), gc.findJob(1001).JobLineItems.map { it.lineID })
        assertTrue(db.dbService().getEnityList(Task::class.java, Task.getSelectSQL()).any { it.id == 800L })
        assertEquals("Jordan Rivers", db._customerRepository.getById(100)!!.displayName)
        assertEquals("Main Street shop", db._locationRepository.getById(200)!!.name)
        assertEquals("Rivers", db._contactRepository.getById(300)!!.lastName)
        assertEquals("Check thermostat", runBlocking { db._jobTodoItemDatabase.jobTodoDao().geById("todo-1", 1001).first().name })
    }

    @Test
    fun aReLoginRefreshesTheJobs() {
        val dashboard = Screens.dashboard()
        Backend.waitFor { synced() }
        // The session key the last jobs request was made with, to tell a new session from the old
        // one later.
        val old = Backend.server().received().last { it.method == "RetrieveAllJobsDelta" }.param("SessionKey")
        (RuntimeEnvironment.getApplication() as ServiceBridgeApplication).userService.get().setMigratedSessionKey("expired-session")
        // With the session key set to a bad value, a refresh is expected to send the user to
        // login.
        dashboard.findViewById<View>(R.id.bt_dash_refresh).performClick()
        val intent = Dialogs.nextStarted()
        assertTrue(intent.getBooleanExtra(LoginActivity.EXTRA_RE_LOGIN, false))
        // The login screen is built from the exact intent that was started, so it runs in re-login
        // mode.
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        Backend.waitFor { login.findViewById<View>(R.id.fusion_auth_login_fragment_device_login_button) != null }
        login.findViewById<View>(R.id.fusion_auth_login_fragment_device_login_button).performClick()
        Backend.waitFor { login.findViewById<View>(R.id.pin_login_fragment_sign_in_button) != null }
        // Enters the PIN into the first text field under the login fragment's spot.
        Dialogs.find(login.findViewById(R.id.login_activity_fragment_spot), EditText::class.java).setText("1234")
        login.findViewById<View>(R.id.pin_login_fragment_sign_in_button).performClick()
        Backend.waitFor { login.isFinishing }
        // A jobs request with neither the old nor the expired key shows that the new session is in
        // use.
        Backend.waitFor { Backend.server().received().any { it.method == "RetrieveAllJobsDelta" && it.param("SessionKey") !in setOf(old, "expired-session") } }
        // the refresh runs to its end before the next test's application starts
        Backend.waitFor { Backend.server().received().any { it.method == "RetrieveLocationContactsDelta" && it.param("SessionKey") !in setOf(old, "expired-session") } }
    }
}
