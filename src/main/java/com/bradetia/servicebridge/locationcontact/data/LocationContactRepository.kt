/*
 * Keeps the device's location-contact links: reads, single saves and id rewrites go straight to
 * locationContactDao, while sync pulls server changes page by page through a DeltaSyncer on the IO
 * dispatcher. Each page is applied as deletes, then saves, then the caller's callback. The
 * three-argument save reuses the row for a location and contact pair or inserts one under
 * NewTempId.next.
 */
package com.bradetia.servicebridge.locationcontact.data

import com.bradetia.core.network2.NetworkService
import com.bradetia.servicebridge.NewTempId
import com.bradetia.servicebridge.deltasync.DeltaSyncSettings
import com.bradetia.servicebridge.deltasync.DeltaSyncer
import com.bradetia.servicebridge.di.SettingsModule
import com.bradetia.servicebridge.di.qualifiers.IODispatcher
import com.bradetia.servicebridge.locationcontact.netwrok.RetrieveLocationContactsDeltaRequest
import com.bradetia.servicebridge.locationcontact.netwrok.RetrieveLocationContactsDeltaResponse

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LocationContactRepository(
    @IODispatcher private val _ioDispatcher: CoroutineDispatcher,
    private val _networkService: NetworkService,
    @SettingsModule.LocationContactsDeltaSyncSettings
    private val _deltaSyncSettings: DeltaSyncSettings,
    val locationContactDao: LocationContactDao
) {
    fun getByContactIds(contactIds: List<Long>): List<LocationContact> {
        return locationContactDao.getByContactIds(contactIds)
    }

    fun getByLocationId(locationId: Long): List<LocationContact> {
        return locationContactDao.getByLocationId(locationId)
    }

    fun getByLocationIdAndContactId(
        locationId: Long,
        contactId: Long
    ): LocationContact? {
        return locationContactDao.getByLocationIdAndContactId(locationId, contactId)
    }

    fun getByLocationIds(locationIds: List<Long>): List<LocationContact> {
        return locationContactDao.getByLocationIds(locationIds)
    }

    fun save(locationContact: LocationContact) {
        locationContactDao.save(locationContact)
    }

    /**
     * Runs the delta sync off the caller's thread; onPageCompleted fires once for each page
     * applied, after that page's deletes and saves.
     */
    suspend fun sync(onPageCompleted: () -> Unit) {
        withContext(_ioDispatcher) {
            val syncer = DeltaSyncer(
                _networkService,
                _deltaSyncSettings,
                ::RetrieveLocationContactsDeltaRequest,
                ::RetrieveLocationContactsDeltaResponse
            )
            // Each page deletes the ids the server removed plus every negative-id local row
            // sharing location and contact with an incoming row. For example, an incoming row for
            // location 5 and contact 9 deletes local row -3 (location 5, contact 9) but keeps 12
            // (positive id) and -4 (contact 7). Only after that are the incoming rows saved.
            syncer.sync(
                deltaChangeApplier = {
                    // an office row replaces the device's temporary one for the same location and contact
                    locationContactDao.delete(it.idsToRemove + it.updatedEntities.flatMap { office ->
                        locationContactDao.getByLocationId(office.locationId).filter { temp -> temp.id < 0 && temp.contactId == office.contactId }.map { temp -> temp.id } })
                    locationContactDao.save(it.updatedEntities)

                    onPageCompleted()
                }
            )
        }
    }

    fun updateContactId(oldId: Long, newId: Long) {
        locationContactDao.updateContactId(oldId, newId)
    }

    fun updateId(oldId: Long, newId: Long) {
        locationContactDao.updateId(oldId, newId)
    }

    fun updateLocationId(oldId: Long, newId: Long) {
        locationContactDao.updateLocationId(oldId, newId)
    }

    /**
     * Returns the id of the row now holding the pair. An existing row keeps its id and only its
     * role is replaced, so passing null clears a stored role.
     */
    fun save(locationId: Long, contactId: Long, role: String?): Long {
        getByLocationIdAndContactId(locationId, contactId)?.let {
            save(it.copy(role = role))
            return it.id
        }

        val locationContact = LocationContact(
            NewTempId.next,
            locationId,
            contactId,
            role
        )

        save(locationContact)
        return locationContact.id
    }
}
