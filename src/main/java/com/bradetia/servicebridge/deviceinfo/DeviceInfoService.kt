package com.bradetia.servicebridge.deviceinfo

/**
 * Device name, a persisted identifier and URL query parameters describing the device.
 */
interface DeviceInfoService {
    fun getName(): String
    fun getIdentifier(): String

    fun setMigratedDeviceIdentifier(deviceIdentifier: String)

    val platformName: String
    val deviceParams: String
}
