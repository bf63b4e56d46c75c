/*
 * Backs an about screen by exposing device ID, app version, account number and session-based
 * visibility as LiveData, and runs two long actions: purging the local database and removing this
 * device. Both actions set the shared progress state first and reset it to null when finished.
 * removeDevice calls the network on the IO dispatcher, then on success expires the session and
 * queues the purge, reporting the outcome through its returned flow.
 */
package com.bradetia.servicebridge.about

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bradetia.IServiceBridge.GlobalController
import com.bradetia.core.network2.NetworkService
import com.bradetia.core.network2.Response
import com.bradetia.servicebridge.AppInfoService
import com.bradetia.servicebridge.about.network.RemoveDeviceRequest
import com.bradetia.servicebridge.asViewVisibility
import com.bradetia.servicebridge.deviceinfo.DeviceInfoService
import com.bradetia.servicebridge.user.SessionState
import com.bradetia.servicebridge.user.UserService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AboutFragmentViewModel(
	deviceInfoService: DeviceInfoService,
	appInfoService: AppInfoService,
	private val userService: UserService,
	private val globalController: GlobalController,
	private val networkService: NetworkService,
) : ViewModel() {
	val deviceId: String = deviceInfoService.identifier
	val appVersionName: String = appInfoService.versionName
	/**
	 * A null company ID is turned into the text "null" here; the visibility field below hides the
	 * layout in that case.
	 */
	val accountNumber: LiveData<String> =
		userService.externalCompanyId.map { it.toString() }.asLiveData()
	val accountNumberLayoutVisibility: LiveData<Boolean> =
		userService.externalCompanyId.map { it != null }.asLiveData()
	/**
	 * Visible only for an active session whose key is not "TempOffline", mapped to a view
	 * visibility constant.
	 */
	val disconnectButtonVisibility: LiveData<Int> =
		userService.sessionState.map {
			(it is SessionState.Active && it.sessionKey != "TempOffline").asViewVisibility
		}.asLiveData()

	private val _progressState = MutableStateFlow<ProgressState?>(null)
	val progressState = _progressState.asLiveData()

	fun purgeDatabase() {
		_progressState.value = ProgressState.Purging
		// The purge runs on the DB queue, so progress stays Purging until that queued task
		// finishes.
		globalController.appController.postDBRunnable {
			globalController.purgeDatabaseNow()
			_progressState.value = null
		}
	}

	fun removeDevice(): Flow<Boolean> {
		// The one-slot buffer lets the non-suspending tryEmit calls succeed while a collector is
		// busy; with no replay, a result emitted before anyone collects is not kept.
		val flow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

		_progressState.value = ProgressState.RemovingDevice
		viewModelScope.launch {
			val response = withContext(Dispatchers.IO) {
				networkService.executeRequest(RemoveDeviceRequest()) { Response() }
			}
			if (response.isApiSuccess) {
				userService.setSessionExpired()
				userService.setSubscriptionInactive()
				// Hop through the WS, heavy and DB queues before purging the database
				globalController.appController.postWSRunnable {
					globalController.appController.postHeavyRunnable {
						globalController.appController.postDBRunnable {
							globalController.purgeDatabaseNow()
							// Progress is cleared and true emitted only after the purge, on the DB
							// queue's thread.
							_progressState.value = null
							flow.tryEmit(true)
						}
					}
				}
			} else {
				// On a failed response nothing is expired or purged; progress is cleared at once
				// and false emitted.
				_progressState.value = null
				flow.tryEmit(false)
			}
		}

		return flow
	}
}
