/*
 * Holds one nullable persisted device identifier, where null means none is stored.
 */
package com.bradetia.servicebridge.deviceinfo

interface DeviceInfoServiceStorage {

    var deviceIdentifier: String?
}
