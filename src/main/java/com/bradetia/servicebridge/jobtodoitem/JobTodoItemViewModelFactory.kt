/*
 * Creates the job-related ViewModels with the shared repository, IO dispatcher, workflow settings
 * and current job id. Any class it does not match is passed to NewInstanceFactory.
 */
package com.bradetia.servicebridge.jobtodoitem

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bradetia.core.applciation.CoreApplication
import com.bradetia.servicebridge.ServiceBridgeApplication
import com.bradetia.servicebridge.asset.JobAssetListFragmentViewModel
import com.bradetia.servicebridge.di.qualifiers.IODispatcher
import com.bradetia.servicebridge.job.JobWorkflowSettings
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemRepository

import kotlinx.coroutines.CoroutineDispatcher

class JobTodoItemViewModelFactory(
    private val _jobTodoItemRepository: JobTodoItemRepository,
    @IODispatcher private val _ioDispatcher: CoroutineDispatcher,
    private val jobWorkflowSettings: JobWorkflowSettings
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The when compares Class objects for equality, so only these exact classes match;
        // subclasses go to super.create.
        return when (modelClass) {
            // Each unchecked cast matches the branch, because the branch was chosen by modelClass
            // itself.
            JobTodoItemListFragmentViewModel::class.java -> {
                JobTodoItemListFragmentViewModel(
                    _jobTodoItemRepository,
                    jobWorkflowSettings,
                    _jobId
                ) as T
            }
            JobTabJobTodoItemListFragmentViewModel::class.java -> {
                JobTabJobTodoItemListFragmentViewModel(_jobId, _ioDispatcher, _jobTodoItemRepository) as T
            }
            JobAssetListFragmentViewModel::class.java -> {
                JobAssetListFragmentViewModel(_jobId, _ioDispatcher) as T
            }
            else -> super.create(modelClass)
        }
    }

    /**
     * This getter runs on every access, so each ViewModel gets the application's job id at the
     * moment it is created; it is 0 if the application is not a ServiceBridgeApplication or the id
     * is null.
     */
    private val _jobId: Long
        get() =
            (CoreApplication.get() as? ServiceBridgeApplication)?.jobTodoItemsJobId ?: 0L
}
