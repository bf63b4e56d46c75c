/*
 * Drives the launcher screen's login flow and publishes three outputs: a progress view state, a
 * navigation target and any account change found during the device-info check. onStart picks one
 * of three entry paths. Each path ends at the device-info check or sets navigation directly. When
 * an account change is reported, the flow stops until onAccountChangeAccepted purges the database
 * and reruns the check. Both public entry points share loginJob, so only one login coroutine runs
 * at a time and extra calls are ignored.
 */
package com.bradetia.servicebridge.client

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bradetia.IServiceBridge.GlobalController
import com.bradetia.servicebridge.user.SessionState
import com.bradetia.servicebridge.user.UserService
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LauncherActivityViewModel(
        private val userService: UserService,
        internal val globalController: GlobalController
) : ViewModel() {
    /**
     * Non-null only while a launched login coroutine is running; completion resets it to null,
     * which lets the next onStart or onAccountChangeAccepted call launch again.
     */
    private var loginJob: Job?

    private val _viewState = MutableStateFlow<ViewState?>(null)
    val viewState = _viewState.asLiveData()

    private val _navigationState = MutableStateFlow<NavigationState?>(null)
    /**
     * Backed by a StateFlow, so a new collector gets the latest target, and assigning the same
     * value twice emits nothing new.
     */
    val navigationState = _navigationState.asSharedFlow()

    private val _accountChange = MutableStateFlow<UserService.AccountChange?>(null)
    /**
     * Set only by updateDeviceInfoAndLogin, which then returns without navigating, so the flow
     * waits here until onAccountChangeAccepted is called.
     */
    val accountChange = _accountChange.asStateFlow()

    init {
        loginJob = null
    }

    suspend fun loginWithCreateDeviceToken(createDeviceToken: String) {
        _viewState.value = ViewState.CreateDeviceTokenRegistration
        // On success, noPin chooses the target: with no PIN an offline session is set and
        // Dashboard follows, otherwise Login. A failed token login falls back to the device-info
        // check.
        if (userService.loginWithCreateDeviceToken(createDeviceToken)) {
            if (userService.noPin) {
                userService.setOfflineSession()
                _navigationState.value = NavigationState.Dashboard
            } else
                _navigationState.value = NavigationState.Login
        } else {
            updateDeviceInfoAndLogin()
        }
    }

    suspend fun loginWithFusionAuthAuthorizationCode(authorizationCode: String, state: String?) {
        _viewState.value = ViewState.FusionAuthLogin
        if (userService.loginWithFusionAuthAuthorizationCode(authorizationCode, state)) {
            _navigationState.value = NavigationState.Dashboard
        } else {
            updateDeviceInfoAndLogin()
        }
    }

    suspend fun updateDeviceInfoAndLogin() {
        _viewState.value = ViewState.DeviceInfoCheck
        var result = userService.getDeviceInfo(true)
        // The account-change check runs before applyDeviceInfoResult, so a detected change leaves
        // the fetched result unapplied.
        userService.checkAccountChange(result)?.let {
            _accountChange.value = it
            return
        }
        userService.applyDeviceInfoResult(result)
        if (userService.isBackendSCEO) {
            _navigationState.value = NavigationState.SCEORoadBlock
            return
        }
        if (userService.sessionState.value is SessionState.Active) {
            _navigationState.value = NavigationState.Dashboard
        } else {
            // Login is chosen unless noPin is set and the session is Expired; only that case tries
            // loginWithPin with an empty string, and a failure still ends at Login.
            if (!userService.noPin || userService.sessionState.value != SessionState.Inactive.Expired) {
                _navigationState.value = NavigationState.Login
            } else {
                if (userService.loginWithPin("")) {
                    _navigationState.value = NavigationState.Dashboard
                } else {
                    _navigationState.value = NavigationState.Login
                }
            }
        }
    }

    fun onAccountChangeAccepted() {
        if (loginJob == null) {
            loginJob = viewModelScope.launch {
                userService.setSessionExpired()
                userService.setSubscriptionInactive()
                // The latch wait blocks a thread, so it runs on the IO dispatcher rather than the
                // main thread.
                withContext(Dispatchers.IO) {
                    // Purge the database via the WS, heavy and DB queues in turn; wait up to 15 seconds
                    val countDownLatch = CountDownLatch(1)
                    globalController.appController.postWSRunnable {
                        globalController.appController.postHeavyRunnable {
                            globalController.appController.postDBRunnable {
                                globalController.purgeDatabaseNow()
                                countDownLatch.countDown()
                            }
                        }
                    }
                    // The return value is ignored, so after 15 seconds the device-info check runs
                    // whether or not the purge has finished.
                    countDownLatch.await(15, TimeUnit.SECONDS)
                }
                updateDeviceInfoAndLogin()
            }
            // invokeOnCompletion fires on normal completion and on cancellation, so the guard is
            // always released.
            loginJob?.invokeOnCompletion { loginJob = null }
        }
    }

    fun onStart(fusionAuthAuthorizationCode: String?,
                state: String?,
                createDeviceToken: String?) {
        if (loginJob == null) {
            loginJob = viewModelScope.launch {
                // An authorization code takes precedence over a create-device token when both are
                // given.
                if (fusionAuthAuthorizationCode != null)
                    loginWithFusionAuthAuthorizationCode(fusionAuthAuthorizationCode, state)
                else if (createDeviceToken != null)
                    loginWithCreateDeviceToken(createDeviceToken)
                else
                    updateDeviceInfoAndLogin()
            }
            loginJob?.invokeOnCompletion { loginJob = null }
        }
    }

    enum class NavigationState {
        Login,
        Dashboard,
        SCEORoadBlock
    }

    enum class ViewState(val message: String? = null) {
        DeviceInfoCheck("Checking device information"),
        FusionAuthLogin("Logging you in"),
        CreateDeviceTokenRegistration("Registering the device");

        /**
         * True for every current constant, since each one has a non-blank message; a constant
         * without a message would hide the progress indicator.
         */
        val progressVisibility = message != null && !message.isBlank()
    }
}
