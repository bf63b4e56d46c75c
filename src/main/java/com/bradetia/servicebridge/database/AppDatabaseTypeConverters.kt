/*
 * Converts GeoCoordinates and LocalDateTime values to and from text columns for Room, mapping null
 * to null in both directions.
 */
package com.bradetia.servicebridge.database

import androidx.room.TypeConverter
import com.bradetia.servicebridge.GeoCoordinates
import java.time.LocalDateTime

class AppDatabaseTypeConverters {

    @TypeConverter
    fun fromString(value: String?): GeoCoordinates? {
        if (value == null) {
            return null
        }
        // A stored value such as "12.5,-3.1" splits into exactly two parts; any other part count,
        // including one from a part that holds its own comma, yields null instead of failing.
        val split = value.split(SEPARATOR)
        if (split.size != 2) {
            return null
        }
        return GeoCoordinates(split[0], split[1])
    }

    @TypeConverter
    fun geoCoordinatesToString(coordinates: GeoCoordinates?): String? {
        if (coordinates == null) {
            return null
        }
        return "${coordinates.latitude}$SEPARATOR${coordinates.longitude}"
    }

    @TypeConverter
    fun localDateTimeToString(
        time: LocalDateTime?
    ): String? {
        if (time == null) {
            return null
        }
        return time.toString()
    }

    @TypeConverter
    fun fromLocalDateTimeString(value: String?): LocalDateTime? {
        if (value == null) {
            return null
        }
        // Expects the ISO-8601 text written by localDateTimeToString; malformed text makes parse
        // throw DateTimeParseException.
        return LocalDateTime.parse(value)
    }

    private companion object {
        @Suppress("PropertyName")
        private const val SEPARATOR = ","
    }
}
