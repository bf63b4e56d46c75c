/*
 * Room access to location-contact links: reads by location, contact or both, saves with REPLACE so
 * a row with the same id is overwritten, and rewrites ids in place. Only the list save and delete
 * suspend; the other calls block their caller.
 */
package com.bradetia.servicebridge.locationcontact.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LocationContactDao {
    @Query("SELECT * FROM LocationContact WHERE locationId IN (:locationIds)")
    fun getByLocationIds(locationIds: List<Long>): List<LocationContact>

    @Query("SELECT * FROM LocationContact WHERE locationId = :locationId")
    fun getByLocationId(locationId: Long): List<LocationContact>

    @Query("SELECT * FROM LocationContact WHERE contactId IN (:contactIds)")
    fun getByContactIds(contactIds: List<Long>): List<LocationContact>

    /**
     * Returns null when no row matches; if several rows share the pair, Room returns the first.
     */
    @Query("SELECT * FROM LocationContact WHERE locationId = :locationId AND contactId = :contactId")
    fun getByLocationIdAndContactId(locationId: Long, contactId: Long): LocationContact?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(locationContacts: List<LocationContact>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(locationContact: LocationContact)

    /**
     * Changes the primary key, so a row already holding newId makes this fail on the key
     * constraint.
     */
    @Query("UPDATE LocationContact SET id = :newId WHERE id = :oldId")
    fun updateId(oldId: Long, newId: Long)

    @Query("UPDATE LocationContact SET locationId = :locationId WHERE id = :id")
    fun updateLocationId(id: Long, locationId: Long)

    @Query("UPDATE LocationContact SET contactId = :contactId WHERE id = :id")
    fun updateContactId(id: Long, contactId: Long)

    @Query("DELETE FROM LocationContact WHERE id IN (:ids)")
    suspend fun delete(ids: List<Long>)
}
