/*
 * Checks against the test backend that a customer created on the device with negative ids is sent
 * out and then rewritten locally under the ids the backend gives. The customer is saved together
 * with its location, contact and location-contact link. A task note saved in the same session must
 * also reach the backend. The test signs in, launches the app and waits for a first sync, then
 * saves through the database helper. It waits for the upload queue to drain and compares the
 * backend's records with the local repositories.
 */
package com.bradetia.IServiceBridge

import com.bradetia.IServiceBridge.data.entity.Task
import com.bradetia.core.applciation.CoreApplication
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.client.Launcher
import com.bradetia.servicebridge.contact.data.Contact
import com.bradetia.servicebridge.customer.data.Customer
import com.bradetia.servicebridge.customer.ui.create.CustomerCreateFragmentViewModel.CustomerCreateResult
import com.bradetia.servicebridge.location.data.Location
import com.bradetia.servicebridge.locationcontact.data.LocationContact
import com.bradetia.servicebridge.sync.SyncStateService
import com.bradetia.servicebridge.testing.AppTestRunner
import com.bradetia.servicebridge.testing.Backend
import com.bradetia.servicebridge.testing.Session
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class DataBaseHelperCustomerWritesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }


    @Test
    fun aNewCustomerTakesTheBackendsIdsAndATaskNoteReachesIt() {
        val backend = Backend.server()
        Session.signIn()
        Robolectric.buildActivity(Launcher::class.java).setup()
        // Waits for the first successful sync, because task 800 and the rows the repositories read
        // come from what that sync stored.
        Backend.waitFor { CoreApplication.get().requestService(SyncStateService::class.java).syncState.value?.lastSyncSuccessDateTime != null }
        val gc = AppGlobal.getInstance().GC
        val db = gc.dbHelper

        // The negative ids refer to each other. The location and the contact name customer -5, the
        // customer's two location fields point at -6, and the link ties location -6 to contact -7.
        // Every one of these references has to be rewritten when the backend's ids arrive.
        db.saveNewCustomer(CustomerCreateResult(
            Customer(-5, "Sam Oak", null, false, false, false, true, false, true, -6, -6, null, null, null, null, null),
            Location(-6, -5, "Home", "3 Elm St", null, "Springfield", "IL", "62702", null, null, null, null, null, -7),
            Contact(-7, -5, "Sam", "Oak", "555-0200", null, null, null),
            LocationContact(-8, -6, -7, "Owner")))
        assertEquals("Sam Oak", db._customerRepository.getById(-5)!!.displayName)
        val task = db.dbService().getEnityList(Task::class.java, Task.getSelectSQL()).first { it.id == 800L }
        task.notes = "Left a voicemail"
        db.saveTaskNotes(task)
        // The wait holds until two things are true: the queue is empty, and a lookup by -7 yields
        // a row with a positive id. A missing row counts as 0 and keeps the wait going.
        Backend.waitFor { BGUpdater.getInstance().getPendingStatus(gc) == 0 && (db._contactRepository.getById(-7)?.id ?: 0) > 0 }

        // single fails if the customer reached the backend more than once. The id is read through
        // Number because the integer type of the parsed JSON value is not fixed here.
        val customerId = (backend.records("Customers").single { it["DisplayName"] == "Sam Oak" }["CustomerId"] as Number).toLong()
        val locationId = (backend.records("Locations").single { it["Name"] == "Home" }["LocationId"] as Number).toLong()
        // The customer's default location and the location's customer must both hold the backend's
        // ids, not -6 and -5.
        assertEquals(locationId, db._customerRepository.getById(customerId)!!.defaultServiceLocationId)
        assertEquals(customerId, db._locationRepository.getById(locationId)!!.customerId)
        assertEquals("Oak", db._contactRepository.getByCustomerId(customerId).single().lastName)
        // the location's contacts list the new contact under the backend's ids
        assertEquals(db._contactRepository.getByCustomerId(customerId).single().id, db._locationContactRepository.getByLocationId(locationId).single().contactId)
        // TaskId is compared as text, so the test does not depend on which numeric type the
        // backend record holds.
        assertEquals("Left a voicemail", backend.records("Tasks").first { it["TaskId"].toString() == "800" }["Notes"])
    }
}
