/*
 * Turns the user service's subscription status into the login screen to show: an Inactive status
 * leads to device registration, and an Active status leads to the PIN screen.
 */
package com.bradetia.servicebridge.login

import androidx.lifecycle.ViewModel
import com.bradetia.servicebridge.user.UserService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest

@HiltViewModel
class DeviceIdentifierLoginFragmentViewModel @Inject constructor(
    userService: UserService
) : ViewModel() {

    enum class ViewState {
        Pin, RegisterDevice
    }

    /**
     * The when must cover every status, so a new status value needs a matching screen here.
     */
    val viewState: Flow<ViewState> = userService.subscriptionStatus.mapLatest {
        when(it) {
            UserService.SubscriptionStatus.Inactive -> ViewState.RegisterDevice
            UserService.SubscriptionStatus.Active -> ViewState.Pin
        }
    }
}
