/*
 * Drives the device registration screen, either by scanning a QR code or through a manual connect
 * request. Both paths share progressState, which is set while work runs and set back to null
 * afterwards. connect returns a cold flow that looks up this device, stores company and employee
 * details in UserService and emits one ConnectResult. onQrCodeScanned extracts a token and
 * publishes the login outcome on registrationResult. switchRegistrationMode toggles which of the
 * two modes is current.
 */
package com.bradetia.servicebridge.login

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bradetia.IServiceBridge.GlobalController
import com.bradetia.core.network2.NetworkService
import com.bradetia.servicebridge.AppInfoService
import com.bradetia.servicebridge.deviceinfo.DeviceInfoService
import com.bradetia.servicebridge.login.network.DeviceInfoRequest
import com.bradetia.servicebridge.login.network.DeviceInfoResponse
import com.bradetia.servicebridge.logs.LogService
import com.bradetia.servicebridge.user.UserService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.withContext

class DeviceRegistrationFragmentViewModel(
    appInfoService: AppInfoService,
    private val deviceInfoService: DeviceInfoService,
    private val logService: LogService,
    private val networkService: NetworkService,
    private val userService: UserService,
    private val globalController: GlobalController
) : ViewModel() {
  val appVersionName = appInfoService.versionName
  val deviceId: String = deviceInfoService.identifier

  private val _currentRegistrationMode = MutableStateFlow(RegistrationMode.QRCode)
  val currentRegistrationMode: StateFlow<RegistrationMode> = _currentRegistrationMode.asStateFlow()

  /**
   * Null means no operation is in progress.
   */
  private val _progressState = MutableStateFlow<ProgressState?>(null)
  val progressState: StateFlow<ProgressState?> = _progressState.asStateFlow()

  /**
   * With no replay and one extra buffer slot, emit never suspends. A result arriving while an
   * earlier one is still unconsumed is dropped, and collectors that subscribe later miss past
   * results.
   */
  private val _registrationResult = MutableSharedFlow<Boolean>(
      replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_LATEST
  )
  val registrationResult: SharedFlow<Boolean> = _registrationResult.asSharedFlow()

  fun connect(): Flow<ConnectResult> {
    // Set when connect is called, not when the returned flow is collected, so progress is reported
    // even before collection starts.
    _progressState.value = ProgressState.ManualConnect
    return flow<ConnectResult> {
      val responseData = withContext(Dispatchers.IO) {
        // Looks up this device by its identifier, running the request on the IO dispatcher.
        networkService.executeRequest(DeviceInfoRequest(deviceInfoService.identifier), ::DeviceInfoResponse)
      }
      if (responseData.isApiSuccess) {
        // device now belongs to another company: wipe the local data first
        if (userService.externalCompanyId.value != responseData.externalCompanyId) {
          withContext(Dispatchers.IO) { globalController.purgeDatabaseNow() }
        }
        userService.setExternalCompanyId(responseData.externalCompanyId)
        userService.setCompanyName(responseData.companyName)
        userService.setCompanyLogoUrl(responseData.companyLogoUrl)
        userService.setEmployeeId(responseData.employeeId)
        userService.setEmployeeName(responseData.employeeName)
        userService.setTeamName(responseData.teamName)
        // autoLogin is compared with true, so a false or null value both leave a PIN required.
        userService.noPin = responseData.autoLogin == true
        // Only when no PIN is needed does this try a login with an empty PIN; its Boolean picks
        // SuccessNoPin over Success.
        val isAutoLogin = if (userService.noPin) {
          userService.loginWithPin("")
        } else {
          false
        }
        userService.setSubscriptionActive()
        _progressState.value = null
        emit(if (isAutoLogin) ConnectResult.SuccessNoPin else ConnectResult.Success)
      } else {
        // API error code 140 marks an inactive account
        val isNotActive = responseData.apiErrorCode == 140L
        _progressState.value = null
        emit(if (isNotActive) ConnectResult.FailureNotActive else ConnectResult.FailureGeneric)
      }
    }.onCompletion {
      // Runs on cancellation or an exception as well as on normal completion, so progress is
      // cleared however the collected flow ends.
      _progressState.value = null
    }
  }

  fun onQrCodeScanned(qrCodeValue: String) {
    viewModelScope.launch {
      logService.log(this, "onQrCodeScanned")
      _progressState.value = ProgressState.QRRegistration
      val loginSuccessful = userService.loginWithCreateDeviceToken(
          Uri.parse(qrCodeValue).takeIf { it.isHierarchical }?.getQueryParameter("token")?.takeIf { it.isNotBlank() } ?: run {
            _progressState.value = null
            return@launch
          }
      )
      _registrationResult.emit(loginSuccessful)
      _progressState.value = null
    }
  }

  fun switchRegistrationMode() {
    // Flips the mode each call: QRCode becomes Manual, and Manual becomes QRCode.
    _currentRegistrationMode.value = when (_currentRegistrationMode.value) {
      RegistrationMode.QRCode -> RegistrationMode.Manual
      RegistrationMode.Manual -> RegistrationMode.QRCode
    }
  }

  enum class RegistrationMode { QRCode, Manual }

  enum class ProgressState { ManualConnect, QRRegistration }

  enum class ConnectResult { Success, SuccessNoPin, FailureGeneric, FailureNotActive }
}
