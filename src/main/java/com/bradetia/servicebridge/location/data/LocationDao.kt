/*
 * Room DAO for the locations table, from which Room generates the implementation. Single-row reads
 * and updates find rows by serverId, apart from updateTaxByCustomerId, which matches on
 * customerId. The two suspend methods save(List) and delete support batch writes, and the search
 * queries do substring matching with LIKE.
 */
package com.bradetia.servicebridge.location.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LocationDao {
    /**
     * Runs the same UPDATE as savePrimaryContactId, so either one can be used. If no row has that
     * serverId, nothing changes.
     */
    @Query("UPDATE locations SET primaryContactId = :contactId WHERE serverId = :id")
    fun updatePrimaryContactId(id: Long, contactId: Long)

    /**
     * Changes the row's serverId itself, so later lookups must use newId. If no row has oldId,
     * nothing changes.
     */
    @Query("UPDATE locations SET serverId = :newId WHERE serverId = :oldId")
    fun updateId(oldId: Long, newId: Long)

    /**
     * Applies to every location of the customer, and a null taxId clears the column on all of
     * them.
     */
    @Query("UPDATE locations SET tax = :taxId WHERE customerId = :customerId")
    fun updateTaxByCustomerId(customerId: Long, taxId: Long?)

    @Query("UPDATE locations SET customerId = :customerId WHERE serverId = :id")
    fun updateCustomerId(id: Long, customerId: Long)

    /**
     * Only fills empty coordinates and never overwrites a stored value. If the row already holds a
     * value, the call changes nothing.
     */
    @Query("UPDATE locations SET coordinates = :coordinates WHERE ( serverId = :id ) AND ( coordinates IS NULL )")
    fun updateCoordinates(id: Long, coordinates: String?)

    /**
     * With REPLACE, an existing row that conflicts on a key is removed and the new one inserted in
     * its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(locations: Location)

    /**
     * Returns null when no row has this serverId.
     */
    @Query("SELECT * FROM locations WHERE serverId = :id LIMIT 1")
    fun getById(id: Long): Location?

    @Query("UPDATE locations SET primaryContactId = :contactId WHERE serverId = :locationId")
    fun savePrimaryContactId(locationId: Long, contactId: Long)

    /**
     * Results come back sorted by name.
     */
    @Query(
        "SELECT * " +
                "FROM locations " +
                "WHERE ( customerId = :customerId ) " +
                "ORDER BY name"
    )
    fun getByCustomerId(customerId: Long): List<Location>

    /**
     * Batch upsert with the same REPLACE rule as the single-row save.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(locations: List<Location>)

    /**
     * An empty list gives an empty IN set, so no rows are deleted.
     */
    @Query("DELETE FROM locations WHERE ( serverId IN ( :ids ) ) ")
    suspend fun delete(ids: List<Long>)

    /**
     * A null filter skips the text test. Otherwise a row matches when any of nine columns contains
     * the filter; for example "Main" matches address1 "12 Main St". Any % or _ in the filter acts
     * as a LIKE wildcard.
     */
    @Query(
        "SELECT * " +
                "FROM locations " +
                "WHERE " +
                "    ( (:filter) IS NULL OR ( ( name LIKE ( '%' || :filter || '%' ) ) OR ( address1 LIKE ( '%' || :filter || '%' ) ) OR ( address2 LIKE ( '%' || :filter || '%' ) ) OR ( city LIKE ( '%' || :filter || '%' ) ) OR ( state LIKE ( '%' || :filter || '%' ) ) OR ( zipCode LIKE ( '%' || :filter || '%' ) ) OR ( email LIKE ( '%' || :filter || '%' ) ) OR ( phone LIKE ( '%' || :filter || '%' ) ) OR ( fax LIKE ( '%' || :filter || '%' ) ) ) ) AND " +
                "    ( customerId IN ( :customerIds ) )"
    )
    suspend fun searchLocationsByCustomerIds(filter: String?, customerIds: List<Long>): List<Location>

    /**
     * Same text test as searchLocationsByCustomerIds, but the rows are restricted by serverId
     * instead.
     */
    @Query(
        "SELECT * " +
                "FROM locations " +
                "WHERE " +
                "    ( (:filter) IS NULL OR ( ( name LIKE ( '%' || :filter || '%' ) ) OR ( address1 LIKE ( '%' || :filter || '%' ) ) OR ( address2 LIKE ( '%' || :filter || '%' ) ) OR ( city LIKE ( '%' || :filter || '%' ) ) OR ( state LIKE ( '%' || :filter || '%' ) ) OR ( zipCode LIKE ( '%' || :filter || '%' ) ) OR ( email LIKE ( '%' || :filter || '%' ) ) OR ( phone LIKE ( '%' || :filter || '%' ) ) OR ( fax LIKE ( '%' || :filter || '%' ) ) ) ) AND " +
                "    ( serverId IN ( :locationIds ) )"
    )
    suspend fun searchLocationsByLocationIds(filter: String?, locationIds: List<Long>): List<Location>

    /**
     * Ids with no matching row are skipped, and the results are sorted by name.
     */
    @Query("SELECT * FROM locations WHERE serverId IN ( :ids ) ORDER BY name")
    fun getByIds(ids: List<Long>): List<Location>

    /**
     * A null filter makes both LIKE operands NULL, so no rows match, unlike the other searches.
     */
    @Query(
        "SELECT * " +
                "FROM locations " +
                "WHERE name LIKE ( '%' || :filter || '%' ) OR fullAddressLine LIKE ( '%' || :filter || '%' )  " +
                "ORDER BY name ASC"
    )
    fun searchLocations(filter: String?): List<Location>
}
