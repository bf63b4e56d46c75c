package com.bradetia.servicebridge.job

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bradetia.servicebridge.job.general.GeneralJobFragmentViewModel
import com.bradetia.servicebridge.jobduration.JobDurationService
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemRepository

class JobViewModelFactory(
    private val _jobWorkflowSettings: JobWorkflowSettings,
    private val _jobTodoItemRepository: JobTodoItemRepository,
    private val _jobDurationService: JobDurationService
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when(modelClass) {
            // The when matches by equality, so only this exact class takes this branch, and that
            // is what lets the unchecked cast to T hold.
            GeneralJobFragmentViewModel::class.java -> GeneralJobFragmentViewModel(
                _jobWorkflowSettings, _jobTodoItemRepository, _jobDurationService
            ) as T

            else -> super.create(modelClass)
        }
    }
}
