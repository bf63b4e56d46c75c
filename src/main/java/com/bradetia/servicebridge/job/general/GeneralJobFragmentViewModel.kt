/*
 * Turns the job given to setJobData into a live duration count and tracks whether a required to-do
 * item is still open. Each JobData snapshot switches actualDurationSeconds to a new inner flow,
 * which looks up the tracking start on the IO dispatcher and then either ticks every second or
 * emits the stored total once. The init block keeps hasRequiredNotCompletedJobTodoItem in step
 * with the repository for the view model's lifetime.
 */
package com.bradetia.servicebridge.job.general

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bradetia.IServiceBridge.data.entity.Job
import com.bradetia.servicebridge.job.JobWorkflowSettings
import com.bradetia.servicebridge.jobduration.JobDurationService
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemRepository
import java.time.Duration
import java.time.LocalDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GeneralJobFragmentViewModel(
    private val _jobWorkFlowSettings: JobWorkflowSettings,
    private val _jobTodoItemRepository: JobTodoItemRepository,
    private val _jobDurationService: JobDurationService
) : ViewModel() {

    private val _currentJobData = MutableLiveData<JobData?>()

    /**
     * flatMapLatest cancels the previous job's ticking loop when new job data arrives, so only one
     * counter runs; timeoutInMs = 0 stops upstream work as soon as the LiveData loses its last
     * observer.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val actualDurationSeconds: LiveData<Long?> =
        _currentJobData.asFlow().flatMapLatest { jobData ->
            jobData?.let {
                withContext(Dispatchers.IO) {
                    val startTime =
                        _jobDurationService.getCurrentJobDurationTrackingStart(it.jobId)
                    withContext(Dispatchers.Main) {
                        if (startTime != null) {
                            // Tracking is running: emit the growing total once per second
                            flow {
                                while (true) {
                                    // Example: tracking began 90 seconds ago and 300 seconds are
                                    // stored, so 390 is emitted, then 391 a second later.
                                    val durationSeconds =
                                        Duration.between(startTime, LocalDateTime.now()).seconds
                                    val totalDurationSeconds =
                                        durationSeconds + (jobData.actualDurationSeconds ?: 0)
                                    this.emit(totalDurationSeconds)
                                    delay(1000)
                                }
                            }
                        } else {
                            // With no running tracker the stored value is emitted once, which may
                            // be null.
                            flowOf(it.actualDurationSeconds)
                        }
                    }
                }
            } ?: flowOf(null)
        }.asLiveData(timeoutInMs = 0)

    init {
        // This collection is cancelled with viewModelScope when the view model is cleared.
        viewModelScope.launch {
            _jobTodoItemRepository
                .firstRequiredNotCompletedIdFlow
                .collect { firstRequiredNotCompletedId ->
                    hasRequiredNotCompletedJobTodoItem = firstRequiredNotCompletedId != null
                }
        }
    }

    fun isJobToDoItemCompletionRequired() = _jobWorkFlowSettings.isJobToDoItemCompletionRequired

    /**
     * Stays false until the repository flow emits its first id or null.
     */
    var hasRequiredNotCompletedJobTodoItem: Boolean = false
        private set

    fun setJobData(job: Job?) {
        // postValue accepts calls from any thread; several posts before the main thread runs may
        // deliver only the last one.
        _currentJobData.postValue(job?.let { JobData(jobId = it.jobID, actualDurationSeconds = it.actualDurationSeconds) })
    }

    fun setShouldJumpToFirstRequiredNotCompletedJobTodoItem() {
        // Only raises the flag in the shared settings; nothing here resets it.
        _jobWorkFlowSettings.shouldJumpToFirstRequiredNotCompletedJobTodoItem = true
    }

    data class JobData(
        val jobId: Long,
        val actualDurationSeconds: Long?
    )
}
