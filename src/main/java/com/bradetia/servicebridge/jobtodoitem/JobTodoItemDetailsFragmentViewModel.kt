/*
 * Serves one job to-do item to the details screen. The item flow comes straight from the
 * repository, and each edit call is passed to it unchanged.
 */
package com.bradetia.servicebridge.jobtodoitem

import androidx.lifecycle.ViewModel
import com.bradetia.IServiceBridge.presenter.JobPresenter
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class JobTodoItemDetailsFragmentViewModel(
    private val jobTodoItemDetailsRepository: JobTodoItemDetailsRepository,
    jobId: Long
) : ViewModel() {
    /**
     * Kept as a property so the isEditable flow can read it each time it is collected.
     */
    val _jobId = jobId

    val jobTodoItem: Flow<JobTodoItem> = jobTodoItemDetailsRepository.getJobTodoItem()

    /**
     * This is a cold flow: each collector reruns the job lookup on the IO dispatcher and receives
     * exactly one value.
     */
    val isEditable: Flow<Boolean> = flow {
        emit(
            withContext(Dispatchers.IO) {
                val gc = AppGlobal.getInstance().GC
                val job = gc.findJob(_jobId)
                // A job id that findJob can't resolve yields false instead of failing.
                if (job != null) JobPresenter.isJobEditable(job, false, gc) else false
            }
        )
    }

    suspend fun setValue(value: String) {
        jobTodoItemDetailsRepository.setValue(value)
    }

    suspend fun toggleValue() {
        jobTodoItemDetailsRepository.toggleValue()
    }

    suspend fun setOptionValue(optionValue: String?) {
        jobTodoItemDetailsRepository.setOptionValue(optionValue)
    }

    suspend fun toggleOptionValue(optionValue: String) {
        jobTodoItemDetailsRepository.toggleOptionValue(optionValue)
    }

    suspend fun markAsCanDo() {
        jobTodoItemDetailsRepository.markAsCanDo()
    }
}
