/*
 * Parses one location object from a delta response into a Location, passed to BaseDeltaResponse as
 * a reader lambda. The lambda walks the object's name/value pairs, keeps the known fields, and
 * returns null when the location id or customer id is missing.
 */
package com.bradetia.servicebridge.location.netwrok

import com.bradetia.servicebridge.GeoCoordinates
import com.bradetia.servicebridge.deltasync.BaseDeltaResponse
import com.bradetia.servicebridge.location.data.Location
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken

class RetrieveLocationsDeltaResponse : BaseDeltaResponse<Location>({ jsonReader: JsonReader ->

    var id: Long? = null
    var customerId: Long? = null
    var name: String? = null
    var address1: String? = null
    var address2: String? = null
    var city: String? = null
    var state: String? = null
    var zip: String? = null
    var jobSummaryTemplate: String? = null
    var latitude: String? = null
    var longitude: String? = null
    var branchId: Long? = null
    var pricingGroupId: Long? = null
    var taxCodeId: Long? = null
    var primaryContactId: Long? = null

    /**
     * The lambda never calls beginObject or endObject, so the reader must already be inside the
     * object; hasNext turns false at its closing brace.
     */
    while (jsonReader.hasNext()) {
        val n = jsonReader.nextName()
        // JSON nulls are consumed here so the typed next calls below never meet a null token, and
        // the variable stays null.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue()
            continue
        }

        // Unknown names have their value skipped so the reader stays on the next name.
        when (n) {
            "LocationId" -> id = jsonReader.nextLong()
            "CustomerId" -> customerId = jsonReader.nextLong()
            "Name" -> name = jsonReader.nextString()
            "StreetAddress1" -> address1 = jsonReader.nextString()
            "StreetAddress2" -> address2 = jsonReader.nextString()
            "City" -> city = jsonReader.nextString()
            "State" -> state = jsonReader.nextString()
            "ZipCode" -> zip = jsonReader.nextString()
            "JobSummaryTemplate" -> jobSummaryTemplate = jsonReader.nextString()
            "Latitude" -> latitude = jsonReader.nextString()
            "Longitude" -> longitude = jsonReader.nextString()
            "BranchId" -> branchId = jsonReader.nextLong()
            "PricingGroupId" -> pricingGroupId = jsonReader.nextLong()
            "TaxCodeId" -> taxCodeId = jsonReader.nextLong()
            "PrimaryContactId" -> primaryContactId = jsonReader.nextLong()

            else -> jsonReader.skipValue()
        }
    }

    /**
     * Without both ids the lambda yields null for this entry.
     */
    if (id != null && customerId != null) {
        val lat = latitude
        val lon = longitude
        // Coordinates need both values; a latitude alone gives null coordinates.
        val coordinates = if (lat != null && lon != null) {
            GeoCoordinates(lat, lon)
        } else null
        // Missing text fields become empty strings, while the optional ids stay null.
        Location(
            id,
            customerId,
            name ?: "",
            address1 ?: "",
            address2 ?: "",
            city ?: "",
            state ?: "",
            zip ?: "",
            coordinates,
            jobSummaryTemplate ?: "",
            branchId,
            pricingGroupId,
            taxCodeId,
            primaryContactId
        )
    } else null
})
