/*
 * Holds login-screen navigation state for LoginActivity as read-only flows: which login method to
 * show, kept as a state flow, and a one-shot success signal.
 */
package com.bradetia.servicebridge.login

import androidx.lifecycle.ViewModel
import com.bradetia.core.network2.NetworkService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@HiltViewModel
class LoginNavigationViewModel @Inject constructor(networkService: NetworkService) : ViewModel() {

    enum class LoginMethod { FusionAuth, DeviceIdentifier }

    /**
     * With no replay, tryEmit only reaches collectors active at that moment; the one-slot buffer
     * lets it succeed without suspending while a collector is busy.
     */
    private val _loginSuccess = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val loginSuccess: SharedFlow<Boolean> = _loginSuccess.asSharedFlow()

    private val _currentLoginMethod: MutableStateFlow<LoginMethod> =
        MutableStateFlow(if(networkService.connectivity.value) {LoginMethod.FusionAuth} else {LoginMethod.DeviceIdentifier})
    val loginMethod: SharedFlow<LoginMethod> = _currentLoginMethod.asSharedFlow()


    fun onSignInSuccess() {
        _loginSuccess.tryEmit(true)
    }

    fun goToDeviceIdentifierLogin() {
        _currentLoginMethod.value = LoginMethod.DeviceIdentifier
    }

    fun goToEmailLogin() {
        _currentLoginMethod.value = LoginMethod.FusionAuth
    }

}
