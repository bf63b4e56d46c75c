/*
 * Builds JobListViewModel with its JobListSettings. Any other ViewModel class falls back to the
 * base factory's no-argument construction.
 */
package com.bradetia.servicebridge

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory for creating JobListViewModel with injected JobListSettings.
 */
class JobListViewModelFactory(
    private val jobListSettings: JobListSettings
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The match is on the exact Class object, so subclasses take the fallback. The unchecked
        // cast holds because the branch matched that class.
        return when (modelClass) {
            JobListViewModel::class.java -> JobListViewModel(jobListSettings) as T
            else -> super.create(modelClass)
        }
    }
}
