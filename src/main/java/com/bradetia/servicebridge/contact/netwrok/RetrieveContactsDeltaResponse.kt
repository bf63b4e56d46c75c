/*
 * Gives BaseDeltaResponse a lambda that reads one contact's named fields from the Gson reader it
 * receives and returns a Contact or null. Unknown keys and null values are skipped, so each local
 * may stay null.
 */
package com.bradetia.servicebridge.contact.netwrok

import com.bradetia.servicebridge.contact.data.Contact
import com.bradetia.servicebridge.deltasync.BaseDeltaResponse
import com.google.gson.stream.JsonToken

class RetrieveContactsDeltaResponse : BaseDeltaResponse<Contact>({
    var id: Long? = null
    var customerId: Long? = null
    var firstName: String? = null
    var lastName: String? = null
    var mobile: String? = null
    var phone: String? = null
    var fax: String? = null
    var email: String? = null

    while(it.hasNext()) {
        val name = it.nextName()
        // Consuming the null here keeps nextLong and nextString from ever meeting a NULL token.
        if (it.peek() == JsonToken.NULL) {
            it.skipValue()
            continue
        }
        when (name) {
            "ContactId" -> id = it.nextLong()
            "CustomerId" -> customerId = it.nextLong()
            "FirstName" -> firstName = it.nextString()
            "LastName" -> lastName = it.nextString()
            "Mobile" -> mobile = it.nextString()
            "Phone" -> phone = it.nextString()
            "Fax" -> fax = it.nextString()
            "Email" -> email = it.nextString()
            else -> it.skipValue()
        }
    }
    /**
     * For example, {"ContactId":5,"CustomerId":null} yields null, since the null CustomerId is
     * skipped and the local stays null.
     */
    if (id != null && customerId != null) {
        Contact(id, customerId, firstName, lastName, mobile, phone, fax, email)
    } else {
        null
    }
})
