/*
 * Shows a login screen whose fragment follows the method chosen in LoginNavigationViewModel, and
 * closes itself after the first login success. One lifecycle-scoped coroutine collects the method
 * flow and swaps the fragment in a single container. A second waits for success, then either
 * refreshes background work and restarts the background service for a re-login launch or calls
 * showState(0), and finishes. Back is swallowed for re-login launches.
 */
package com.bradetia.servicebridge.login

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.bradetia.IServiceBridge.BGUpdater
import com.bradetia.IServiceBridge.GlobalController
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.client.AppGlobal
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {
    private val loginNavigationViewModel by viewModels<LoginNavigationViewModel>()
    @Inject
    lateinit var gc: GlobalController

    companion object {
        const val EXTRA_RE_LOGIN = "EXTRA_RE_LOGIN"
    }

    override fun onBackPressed() {
        // A null intent gives null, which is not false, so back is also blocked when there is no
        // intent, not only when the extra is present.
        if (intent?.hasExtra(EXTRA_RE_LOGIN) != false) {
            // Do nothing, user should not be able to go back from a re-login
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppGlobal.getInstance().setContextNotNull(this)
        setContentView(R.layout.activity_login)


        // Create fragments for login on change of login method
        lifecycleScope.launchWhenCreated {
            loginNavigationViewModel.loginMethod.collect { method ->
                val fragmentClassForMethod = when (method) {
                    LoginNavigationViewModel.LoginMethod.FusionAuth -> {
                        FusionAuthLoginFragment::class.java
                    }
                    LoginNavigationViewModel.LoginMethod.DeviceIdentifier -> {
                        DeviceIdentifierLoginFragment::class.java
                    }
                }

                val currentlyActivatedFragment =
                    supportFragmentManager.findFragmentById(R.id.login_activity_fragment_spot)

                // Comparing classes skips the replace when the flow re-emits the method already
                // shown, such as when a fragment is restored into the container after recreation.
                if (fragmentClassForMethod != currentlyActivatedFragment?.javaClass) {
                    supportFragmentManager.beginTransaction()
                        .apply {
                            setCustomAnimations(
                                R.anim.fade_in_quick,
                                R.anim.fade_out_quick,
                            )
                            replace(R.id.login_activity_fragment_spot, fragmentClassForMethod, null)
                            commit()
                        }
                }

            }
        }


        // Navigate away from this screen on successful login
        lifecycleScope.launchWhenCreated {
            // Suspends until the first emission; the Boolean itself is ignored, so any emission
            // counts as success.
            loginNavigationViewModel.loginSuccess.firstOrNull()

            // Restart background work only for a re-login
            if (intent?.hasExtra(EXTRA_RE_LOGIN) == true) {
                BGUpdater.getInstance().refreshJobsAndTasksAndSettings(gc, true)
                gc.appController.startBgService()
            } else {
                gc.showState(0)
            }
            finish()
        }


    }

}
