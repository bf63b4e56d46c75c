/*
 * Contract for reporting that location permission was granted and observing that state.
 */
package com.bradetia.servicebridge

import androidx.lifecycle.LiveData

interface LocationPermissionTracker {
    fun notifyLocationPermissionEnabled()

    val locationPermissionEnabled: LiveData<Boolean>
}
