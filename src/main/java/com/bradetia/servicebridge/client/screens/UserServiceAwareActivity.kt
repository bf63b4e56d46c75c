/*
 * Base activity that watches the injected UserService and leaves the current screen when the
 * session or subscription changes. When the subscription goes inactive, or the user logs out, it
 * restarts the app at Launcher. When the session expires, it opens LoginActivity for a re-login.
 * When an account change is detected, it restarts as well. On each resume it shows the details of
 * a pending account change once, then clears them.
 */
package com.bradetia.servicebridge.client.screens

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import com.bradetia.core.applciation.CoreApplication
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.ServiceBridgeApplication
import com.bradetia.servicebridge.client.Launcher
import com.bradetia.servicebridge.login.LoginActivity
import com.bradetia.servicebridge.user.SessionState
import com.bradetia.servicebridge.user.UserService
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce

abstract class UserServiceAwareActivity : ImageProcessorListeningAndGeoTrackingSettingsScreen() {
    @Inject
    lateinit var userService: UserService

    private fun launchLogin() {
        // SINGLE_TOP reuses a LoginActivity already at the top of the task, and the extra marks
        // the start as a re-login.
        val intent = Intent(this, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("EXTRA_RE_LOGIN", true)
        startActivity(intent)
    }

    private fun relaunch() {
        // CLEAR_TASK with NEW_TASK empties the current task, so this activity and everything below
        // it are removed before Launcher starts.
        val intent = Intent(this, Launcher::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val app = CoreApplication.get() as ServiceBridgeApplication
        // Injection runs before super.onCreate, so userService is already set for any code reached
        // from the superclass.
        app.appComponent.inject(this)

        super.onCreate(savedInstanceState)

        // React to session or subscription changes, reading the latest values of both
        lifecycleScope.launchWhenResumed {
            // combine fires when either flow changes, and its value is dropped; after 100 ms
            // without changes, the current value of each is read. The subscription check comes
            // first, so an inactive subscription relaunches even if the session expired. Other
            // states do nothing.
            combine(userService.sessionState, userService.subscriptionStatus) { _, _ -> }.debounce(100).collectLatest {
                val subStat = userService.subscriptionStatus.value
                val sessionState = userService.sessionState.value
                when {
                    subStat == UserService.SubscriptionStatus.Inactive -> relaunch()
                    sessionState == SessionState.Inactive.Expired -> launchLogin()
                    sessionState == SessionState.Inactive.LoggedOut -> relaunch()
                }
            }
        }

        lifecycleScope.launchWhenResumed {
           userService.accountChangeDetected.collectLatest {
               // The flag is cleared before relaunching, so the same detection does not trigger
               // again.
               if (userService.accountChangeDetected.value) {
                   userService.clearAccountChange()
                   relaunch()
               }
           }
        }
    }

    override fun onResume() {
        super.onResume()

        // Setting accountChange to null after showing the dialog means it appears on only one
        // resume; the OK button has no listener and just closes the dialog.
        val accountChangeDetails = userService.accountChange

        if (accountChangeDetails != null) {
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.account_change_dialog_title)
                .setMessage(getString(R.string.account_change_dialog_message,
                    accountChangeDetails.oldAccountName,
                    accountChangeDetails.oldAccountId,
                    accountChangeDetails.newAccountName,
                    accountChangeDetails.newAccountId))
                .setPositiveButton(R.string.dlg_ok, null)
                .show()

            userService.accountChange = null
        }
    }
}
