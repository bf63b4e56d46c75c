/*
 * Connects the app to the Intercom SDK for setup, push message routing, showing the messenger and
 * user identity. The object gets the Application through a Hilt entry point the first time it is
 * used. It keeps the last registered user as JSON in its own SharedPreferences. setIntercomUser
 * compares against that saved user to skip registering the same user twice.
 * setUnidentifiedIntercomUser clears the saved user, so the next identified user is always
 * registered again.
 */
package com.bradetia.servicebridge

import android.app.Application
import android.content.SharedPreferences
import com.bradetia.core.applciation.CoreApplication
import dagger.hilt.EntryPoints
import io.intercom.android.sdk.Company
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import io.intercom.android.sdk.push.IntercomPushClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object FsmIntercom {

    private const val KEY_CURRENT_USER = "CURRENT_USER"

    private val intercomPushClient = IntercomPushClient()
    private val application: Application
    private val storage: SharedPreferences

    /**
     * Runs on first access to the object, so CoreApplication.get() must already work by then; the
     * entry point lookup fails otherwise.
     */
    init {
        application =
            EntryPoints.get(CoreApplication.get(), FsmIntercomInterface::class.java).application
        storage = application.getSharedPreferences("FsmIntercom", 0)
    }

    fun init() {
        Intercom.initialize(
            application,
            "YOUR_INTERCOM_API_KEY",
            "YOUR_INTERCOM_APP_ID",
        )
    }

    fun isIntercomPush(message: Map<String, String>): Boolean {
        return intercomPushClient.isIntercomPush(message)
    }

    fun handlePush(message: Map<String, String>) {
        intercomPushClient.handlePush(application, message)
    }

    fun setFcmToken(token: String) {
        intercomPushClient.sendTokenToIntercom(application, token)
    }

    fun displayMessenger() {
        Intercom.client().displayMessenger()
    }

    fun setIntercomUser(user: IntercomUser) {
        // Data class equality compares all four fields, so a renamed company still triggers
        // registration. An unreadable saved value counts as null, so registration goes ahead.
        if (user == getCurrentUser()) return

        // Ends any previous Intercom session before the new identity is registered.
        Intercom.client().logout()
        Intercom.client().registerIdentifiedUser(
            Registration.create()
                .withUserId(user.employeeId.toString())
                .withUserAttributes(
                    UserAttributes.Builder()
                        .withName(user.employeeName)
                        .withCompany(
                            Company.Builder()
                                .withCompanyId(user.companyId.toString())
                                .withName(user.companyName)
                                .build()
                        )
                        .build()
                )
        )

        // Saved only after the registration call returns, so an exception above leaves the old
        // user recorded.
        setCurrentUser(user)
    }

    fun setUnidentifiedIntercomUser() {
        // Clearing storage drops the saved user, so calling setIntercomUser again with the same
        // user registers it rather than returning early.
        storage.edit().clear().apply()
        Intercom.client().logout()
        Intercom.client().registerUnidentifiedUser()
    }

    private fun getCurrentUser(): IntercomUser? {
        // Corrupt or schema-incompatible JSON makes decoding throw, which is treated the same as
        // having no saved user.
        return try {
            storage.getString(KEY_CURRENT_USER, null)?.let { Json.decodeFromString(it) }
        } catch (e: Exception) {
            null
        }
    }

    private fun setCurrentUser(user: IntercomUser) {
        // A failure here leaves no saved user, so the next setIntercomUser call registers again.
        try {
            storage.edit().putString(KEY_CURRENT_USER, Json.encodeToString(user)).apply()
        } catch (e: Exception) {
            // Swallow
        }
    }

    @Serializable
    data class IntercomUser(
        val employeeId: Long,
        val employeeName: String,
        val companyId: Long,
        val companyName: String
    )
}
