/*
 * Describes the DeviceInfo call, which sends only the identifier as a single URL parameter and
 * leaves the body null.
 */
package com.bradetia.servicebridge.login.network

import androidx.collection.SimpleArrayMap
import com.bradetia.core.network2.Request

class DeviceInfoRequest(
    identifier: String
) : Request {

    override val name = "DeviceInfo"

    override val urlParams = SimpleArrayMap<String, String>().apply {
        put("Identifier", identifier)
    }

    override val bodyParams = null
}
