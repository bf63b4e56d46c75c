/*
 * Repository over LocationDao, mostly passing calls straight through. getById first resolves the
 * id through a CLCTemp record from the global database service. sync pulls location changes page
 * by page from the network with DeltaSyncer, runs on the injected IO dispatcher and applies each
 * page to Room before reporting progress.
 */
package com.bradetia.servicebridge.location.data

import com.bradetia.IServiceBridge.data.entity.CLCTemp
import com.bradetia.core.network2.NetworkService
import com.bradetia.servicebridge.GeoCoordinates
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.database.AppDatabaseTypeConverters
import com.bradetia.servicebridge.deltasync.DeltaSyncSettings
import com.bradetia.servicebridge.deltasync.DeltaSyncer
import com.bradetia.servicebridge.di.SettingsModule
import com.bradetia.servicebridge.di.qualifiers.IODispatcher
import com.bradetia.servicebridge.location.netwrok.RetrieveLocationsDeltaRequest
import com.bradetia.servicebridge.location.netwrok.RetrieveLocationsDeltaResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LocationRepository(
	@IODispatcher private val _ioDispatcher: CoroutineDispatcher,
	private val _networkService: NetworkService,
	@SettingsModule.LocationDeltaSyncSettings private val _deltaSyncSettings: DeltaSyncSettings,
	private val _locationDao: LocationDao
) {
	fun getByCustomerId(customerId: Long): List<Location> =
			_locationDao.getByCustomerId(customerId)

	fun getById(id: Long): Location? {
		// Fetches the CLCTemp entity of type 2 for this id, which may be null. If that record
		// holds trueID 1200 for id -5, location 1200 is read; with no record, or a trueID of 0, -5
		// is used.
		val clcTemp = AppGlobal.getInstance().GC.dbHelper.dbService().getEntity(CLCTemp::class.java, CLCTemp.getByTypeAndId(2, id))
		// Use the mapped true id when one has been assigned, otherwise the given id
		return _locationDao.getById(clcTemp?.getTrueID()?.takeIf { it > 0L } ?: id)
	}

	fun getByIds(locationIds: List<Long>): List<Location> =
		_locationDao.getByIds(locationIds)

	fun save(location: Location) {
		_locationDao.save(location)
	}

	fun savePrimaryContactId(locationId: Long, contactId: Long) {
		_locationDao.savePrimaryContactId(locationId = locationId, contactId = contactId)
	}

	/**
	 * The filter is non-null here, so the DAO's null case cannot occur through this method.
	 */
	fun searchLocations(filter: String): List<Location> =
		_locationDao.searchLocations(filter)

	suspend fun searchLocationsByCustomerIds(filter: String?, customerIds: List<Long>): List<Location> =
		_locationDao.searchLocationsByCustomerIds(filter, customerIds)

	suspend fun searchLocationsByLocationIds(filter: String?, locationIds: List<Long>): List<Location> =
		_locationDao.searchLocationsByLocationIds(filter, locationIds)

	/**
	 * Returns whatever DeltaSyncer.sync returns, and onPageCompleted is invoked once per applied
	 * page.
	 */
	suspend fun sync(onPageCompleted: () -> Unit) = withContext(_ioDispatcher) {
		DeltaSyncer(
			networkService = _networkService,
			syncSettings = _deltaSyncSettings,
			deltaSyncRequestFactory = ::RetrieveLocationsDeltaRequest,
			deltaSyncResponseFactory = ::RetrieveLocationsDeltaResponse
		).sync { change ->
			_locationDao.delete(change.idsToRemove)
			// Deletes run before saves, so an id that appears in both lists of a page ends up
			// stored.
			_locationDao.save(change.updatedEntities)
			onPageCompleted()
		}
	}

	/**
	 * Coordinates are stored as a string produced by the Room type converters, and the DAO writes
	 * them only when the column is still null.
	 */
	fun updateCoordinates(id: Long, coordinates: GeoCoordinates) {
		_locationDao.updateCoordinates(id = id, coordinates = AppDatabaseTypeConverters().geoCoordinatesToString(coordinates))
	}

	fun updateCustomerId(id: Long, customerId: Long) {
		_locationDao.updateCustomerId(id, customerId)
	}

	/**
	 * Moves a row to a new serverId; callers holding oldId will no longer find it.
	 */
	fun updateId(oldId: Long, newId: Long) {
		_locationDao.updateId(oldId = oldId, newId = newId)
	}

	fun updatePrimaryContactId(id: Long, contactId: Long) {
		_locationDao.updatePrimaryContactId(id = id, contactId = contactId)
	}

	fun updateTaxByCustomerId(customerId: Long, taxId: Long?) {
		_locationDao.updateTaxByCustomerId(customerId = customerId, taxId = taxId)
	}
}
