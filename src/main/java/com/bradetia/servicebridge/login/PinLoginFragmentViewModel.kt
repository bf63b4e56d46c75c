/*
 * Backs a PIN login screen by exposing the user service's company, employee and team data as
 * LiveData and passing PIN attempts to it. One in-progress StateFlow is set true before each login
 * call and drives both enabled flags, which are its inverse, so input locks while a call runs. A
 * failed attempt resets the flag.
 */
package com.bradetia.servicebridge.login

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.bradetia.servicebridge.user.UserService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapLatest

class PinLoginFragmentViewModel(
    private val userService: UserService
): ViewModel() {
    val companyName = userService.companyName.asLiveData()
    val employeeName = userService.employeeName.asLiveData()
    val teamName = userService.teamName.asLiveData()
    /**
     * A null or blank team name, such as "" or "  ", maps to View.GONE.
     */
    val teamNameVisibility = userService.teamName.mapLatest {
        if(it.isNullOrBlank())
            View.GONE
        else
            View.VISIBLE
    }.asLiveData()
    val companyLogoUrl = userService.companyLogoUrl
    private val _isLoginInProgress = MutableStateFlow(false)
    val isLoginInProgress = _isLoginInProgress.asStateFlow()
    val pinEditEnabled = _isLoginInProgress.mapLatest {
        !it
    }.asLiveData()
    val emailLoginButtonEnabled = _isLoginInProgress.mapLatest {
        !it
    }.asLiveData()
    val pin = MutableLiveData("")

    // Return true if no-PIN authentication was successful
    suspend fun attemptNoPinAuth(): Boolean {
        // Devices configured without a PIN log in with an empty one
        if(userService.noPin) {
            _isLoginInProgress.value = true
            val loginResult = userService.loginWithPin("")

            if(!loginResult) {
                // If login failed, restore input
                _isLoginInProgress.value = false
            }
            // On success the flag stays true, so inputs remain disabled.
            return loginResult
        }

        // Without noPin, no login is attempted and the result is false.
        return false
    }

    suspend fun login() : Boolean {
        _isLoginInProgress.value = true
        val loginResult = userService.loginWithPin(
            pin.value ?: ""
        )

        if(!loginResult) {
            // If login failed, restore input
            pin.value = ""
            _isLoginInProgress.value = false
        }

        return loginResult
    }
}
