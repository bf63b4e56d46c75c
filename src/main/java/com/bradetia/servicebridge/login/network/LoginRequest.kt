/*
 * Describes the Login call: unlike the other requests here, it sends the access token, identifier
 * and device name in the body and has no URL parameters.
 */
package com.bradetia.servicebridge.login.network

import androidx.collection.SimpleArrayMap
import com.bradetia.core.network2.Request

class LoginRequest(
    accessToken: String,
    identifier: String,
    deviceName: String
) : Request {

    override val name = "Login"

    override val urlParams = null

    override val bodyParams = SimpleArrayMap<String, String>().apply {
        put("AccessToken", accessToken)
        put("Identifier", identifier)
        put("DeviceName", deviceName)
    }
}
