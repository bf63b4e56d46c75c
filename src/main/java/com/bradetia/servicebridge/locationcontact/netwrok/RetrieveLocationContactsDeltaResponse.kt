/*
 * Turns one location-contact JSON object from a delta response into a LocationContact, reading its
 * properties in any order. Null values and unknown properties are skipped. An entity is built only
 * when LocationContactId, LocationId and ContactId are all present; otherwise the parser yields
 * null.
 */
package com.bradetia.servicebridge.locationcontact.netwrok

import com.bradetia.servicebridge.deltasync.BaseDeltaResponse
import com.bradetia.servicebridge.locationcontact.data.LocationContact
import com.google.gson.stream.JsonToken

class RetrieveLocationContactsDeltaResponse() :
    BaseDeltaResponse<LocationContact>(
        { reader ->

            var optionalDescription: String? = null
            var optionalLocationContactId: Long? = null
            var optionalLocationId: Long? = null
            var optionalContactId: Long? = null

            /**
             * Uses nextName without beginObject, so the reader must already be inside the object,
             * and the closing brace is left to the caller.
             */
            with(reader) {
                while (hasNext()) {
                    val propertyName = nextName()

                    // Checking for NULL first keeps Gson's nextLong and nextString from throwing
                    // on an explicit null, so a null Role just leaves role null.
                    if (peek() == JsonToken.NULL) {
                        skipValue()
                        continue
                    }

                    when (propertyName) {
                        "LocationContactId" -> optionalLocationContactId = nextLong()
                        "ContactId" -> optionalContactId = nextLong()
                        "LocationId" -> optionalLocationId = nextLong()
                        "Role" -> optionalDescription = nextString()
                        else -> skipValue()
                    }
                }
            }

            /**
             * For example, {"LocationContactId":4,"LocationId":2,"ContactId":null,"Role":"Owner"}
             * skips ContactId and so gives null, while a missing Role alone still builds an
             * entity.
             */
            val optionalEntity =
                if (optionalLocationContactId != null
                    && optionalLocationId != null
                    && optionalContactId != null
                ) {
                    LocationContact(
                        id = optionalLocationContactId,
                        locationId = optionalLocationId,
                        contactId = optionalContactId,
                        role = optionalDescription
                    )
                } else {
                    null
                }

            optionalEntity
        }
    )
