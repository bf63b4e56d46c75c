/*
 * Persists the device identifier in private SharedPreferences under the key "identifier".
 */
package com.bradetia.servicebridge.deviceinfo

import android.content.Context
import android.content.SharedPreferences

class DeviceInfoServiceStorageImpl(context: Context) : DeviceInfoServiceStorage {

    /**
     * The preferences file is named after this class's simple name, so renaming the class reads
     * from a new, empty file.
     */
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(
        this::class.java.simpleName,
        Context.MODE_PRIVATE
    )

    override var deviceIdentifier: String?
        get() = sharedPreferences.getString(identifierKey, null)
        set(value) {
            // apply() commits to disk in the background. Writing null removes the key, so the
            // getter then returns null.
            sharedPreferences.edit()
                .putString(identifierKey, value)
                .apply()
        }

    private companion object {

        /**
         * The key text must stay "identifier" or previously saved identifiers are no longer found.
         */
        @Deprecated("To be renamed to 'deviceIdentifierKey'", ReplaceWith("deviceIdentifierKey"))
        private const val identifierKey = "identifier"
    }
}
