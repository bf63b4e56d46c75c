/*
 * Adapts JobListSettings for the UI. The compact-style flow becomes LiveData that collects only
 * while it is observed, and toggling goes straight to the settings.
 */
package com.bradetia.servicebridge

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

class JobListViewModel(private val jobListSettings: JobListSettings) : ViewModel() {
    val useCompactViewStyle: LiveData<Boolean> = jobListSettings.useCompactViewStyle.asLiveData()
    fun toggleViewStyle() = jobListSettings.toggleViewStyle()
}
