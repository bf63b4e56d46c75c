package com.bradetia.servicebridge.jobtodoitem

import androidx.lifecycle.ViewModel

import com.bradetia.IServiceBridge.presenter.JobPresenter
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.job.JobWorkflowSettings
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItem
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemRepository

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class JobTodoItemListFragmentViewModel(
    private val _jobTodoItemRepository: JobTodoItemRepository,
    private val _jobWorkflowSettings: JobWorkflowSettings,
    private val _jobId: Long
) : ViewModel() {

    val items: Flow<List<JobTodoItem>> = _jobTodoItemRepository.all

    /**
     * This is a cold flow, so each collector repeats the job lookup on the IO dispatcher and gets
     * one value; if no job is found for _jobId it emits false.
     */
    val isEditable: Flow<Boolean> = flow {
        emit(
            withContext(Dispatchers.IO) {
                val gc = AppGlobal.getInstance().GC
                val job = gc.findJob(_jobId)

                return@withContext if (job != null) {
                    JobPresenter.isJobEditable(job, false, gc)
                } else {
                    false
                }
            }
        )
    }

    /**
     * Suspends until the repository flow emits, then returns that first value, which may be null.
     */
    suspend fun getFirstNotCompletedRequiredId(): String? {
        return _jobTodoItemRepository.firstRequiredNotCompletedIdFlow.first()
    }

    /**
     * This is a pass-through to the shared workflow settings, so the value outlives this
     * ViewModel.
     */
    var shouldJumpToFirstRequiredNotCompletedJobTodoItem: Boolean
        get() = _jobWorkflowSettings.shouldJumpToFirstRequiredNotCompletedJobTodoItem
        set(value) {
            _jobWorkflowSettings.shouldJumpToFirstRequiredNotCompletedJobTodoItem = value
        }

    fun setItemTextValue(id: String, value: String) {
        // UNDISPATCHED runs the coroutine on the caller's thread up to its first suspension, so
        // calls reach the mutex in call order, and the mutex then applies successive edits to the
        // same item one at a time.
        GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) {
            _setValueMutex.withLock { _jobTodoItemRepository.setValue(id, value) }
        }
    }

    private val _setValueMutex = Mutex()

    fun toggleValue(id: String) {
        // This runs on the default dispatcher without the mutex, so toggles are not ordered
        // against each other or against text writes.
        GlobalScope.launch { _jobTodoItemRepository.toggleValue(id) }
    }
}
