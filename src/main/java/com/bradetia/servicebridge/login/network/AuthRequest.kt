/*
 * Describes the Auth call: the identifier and pin go only into URL parameters under fixed keys,
 * and the body stays null.
 */
package com.bradetia.servicebridge.login.network

import androidx.collection.SimpleArrayMap
import com.bradetia.core.network2.Request

class AuthRequest(
    identifier: String,
    pin: String
) : Request {

    override val name = "Auth"

    override val urlParams = SimpleArrayMap<String, String>().apply {
        put("Identifier", identifier)
        put("Pin", pin)
    }

    override val bodyParams = null
}
