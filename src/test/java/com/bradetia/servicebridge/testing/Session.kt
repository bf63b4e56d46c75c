package com.bradetia.servicebridge.testing

import android.content.Context
import com.bradetia.servicebridge.ServiceBridgeApplication
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment

/** The device the tests run as: the seed's device, signed in with its PIN the way PinLoginFragment does it. */
object Session {
    const val DEVICE = "test-device-1"

    @JvmStatic
    @JvmOverloads
    fun useDevice(identifier: String = DEVICE) {
        RuntimeEnvironment.getApplication()
            .getSharedPreferences("DeviceInfoServiceStorageImpl", Context.MODE_PRIVATE).edit()
            .putString("identifier", identifier).commit()
    }

    @JvmStatic
    @JvmOverloads
    fun signIn(pin: String = "1234"): Boolean {
        useDevice()
        val app = RuntimeEnvironment.getApplication() as ServiceBridgeApplication
        return runBlocking { app.userService.get().loginWithPin(pin) }
    }
}
