/*
 * Exposes the device's display name, a persistent identifier, a platform code and request query
 * parameters.
 */
package com.bradetia.servicebridge.deviceinfo

interface DeviceInfoService {
    val name: String
    val identifier: String

    fun setMigratedDeviceIdentifier(deviceIdentifier: String)

    val platformName: String
    val deviceParams: String
}
