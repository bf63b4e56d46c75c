/*
 * Describes the CreateDevice call: the token, device name and device identifier each go into URL
 * parameters under fixed keys, and no body is sent.
 */
package com.bradetia.servicebridge.login.network

import androidx.collection.SimpleArrayMap
import com.bradetia.core.network2.Request

class CreateDeviceRequest(
    token: String,
    deviceName: String,
    deviceIdentifier: String
) : Request {

    override val name = "CreateDevice"

    override val urlParams = SimpleArrayMap<String, String>().apply {
        put("Token", token)
        put("DeviceName", deviceName)
        put("DeviceIdentifier", deviceIdentifier)
    }

    override val bodyParams = null
}
