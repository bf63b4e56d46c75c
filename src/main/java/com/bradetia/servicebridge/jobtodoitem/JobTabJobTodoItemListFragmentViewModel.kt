/*
 * Holds the data for a job's to-do item list screen. The title is a LiveData that, on
 * ioDispatcher, looks up the job through AppGlobal's GC and emits its title bar label. A Flow from
 * the repository says whether any to-do items exist.
 */
package com.bradetia.servicebridge.jobtodoitem

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.client.screens.FragmentJob
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class JobTabJobTodoItemListFragmentViewModel(
    jobId: Long,
    ioDispatcher: CoroutineDispatcher,
    jobTodoItemRepository: JobTodoItemRepository
) : ViewModel() {

    private val _jobId: Long = jobId

    val title = _jobId
        .let {
            liveData(ioDispatcher) {
                val gc = AppGlobal.getInstance().GC

                // If findJob returns null, nothing is emitted and title never gets a value.
                gc.findJob(_jobId)
                    ?.let { job ->
                        FragmentJob.getTitleBarJobLabel(job, gc, "").also {
                            emit(it)
                        }
                    }
            }
        }

    val hasAnyItems: Flow<Boolean> = jobTodoItemRepository.hasAnyTodoItems()

}
