/*
 * Works out device identity for requests. The identifier comes from the first available of several
 * sources and is saved through DeviceInfoServiceStorage so later reads agree. The name and the
 * query parameters come from Build fields, and the parameters are URL-encoded once at
 * construction.
 */
package com.bradetia.servicebridge.deviceinfo

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings

import com.bradetia.IServiceBridge.utils.URLUTF8Encoder
import com.bradetia.sb.helpers.StringHelper
import com.bradetia.servicebridge.R

import java.util.Locale
import java.util.UUID

class DeviceInfoServiceImpl(
    context: Context,
    private val deviceInfoServiceStorage: DeviceInfoServiceStorage
) : DeviceInfoService {

    /**
     * A blank resource value counts as unset, so the next source in identifier is used.
     */
    private val forcedDeviceId: String? = context.getString(R.string.setting_device_id)
        .takeIf { it.isNotBlank() }

    @SuppressLint("HardwareIds")
    private val api28DeviceId: String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    override val platformName = "a"

    /**
     * Built once per instance and begins with "&", so it can only be appended after an existing
     * query parameter.
     */
    override val deviceParams = "&_brand=" + URLUTF8Encoder.encode(Build.MANUFACTURER) +
        "&_model=" + URLUTF8Encoder.encode(Build.MODEL) +
        "&_os=" + URLUTF8Encoder.encode(Build.VERSION.RELEASE) +
        "&_sdk=" + URLUTF8Encoder.encode(Build.VERSION.SDK_INT.toString())

    override val identifier: String get() {
        // The first non-null source wins, in this order: forced resource id, stored id,
        // ANDROID_ID, then a new random id.
        val deviceId = forcedDeviceId
            ?: deviceInfoServiceStorage.deviceIdentifier
            ?: api28DeviceId
            ?: createRandomDeviceIdentifier()
        // Saved on every read, so a random id generated once is returned again on later reads
        // instead of a new one.
        deviceInfoServiceStorage.deviceIdentifier = deviceId
        return deviceId
    }

    override val name: String get() {
        var name = Build.MANUFACTURER
        // For MANUFACTURER "Acme" and MODEL "X1" the name is "Acme X1". If either value is empty,
        // only MANUFACTURER is kept, and a blank result becomes the default text.
        if (StringHelper.isNotEmpty(name) && StringHelper.isNotEmpty(Build.MODEL)) {
            name += " ${Build.MODEL}"
        }

        if (StringHelper.isEmptyOrWhiteSpace(name)) {
            name = "Android Device"
        }

        return name
    }

    override fun setMigratedDeviceIdentifier(deviceIdentifier: String) {
        deviceInfoServiceStorage.deviceIdentifier = deviceIdentifier
    }

    private companion object {

        private fun createRandomDeviceIdentifier(): String {
            // A UUID string is 36 characters, so take(36) keeps all of it and the result is 38
            // characters long.
            return "A-" + UUID.randomUUID().toString().take(36).uppercase(Locale.ROOT)
        }
    }
}
