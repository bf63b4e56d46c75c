/*
 * Room entity joining one location to one contact with an optional role, indexed on both ids for
 * lookups from either side.
 */
package com.bradetia.servicebridge.locationcontact.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class LocationContact(
    @PrimaryKey val id: Long,
    @ColumnInfo(index = true)
    val locationId: Long,
    @ColumnInfo(index = true)
    val contactId: Long,
    val role: String?
)
