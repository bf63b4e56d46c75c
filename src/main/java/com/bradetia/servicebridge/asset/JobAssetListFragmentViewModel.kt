/*
 * Provides a job's title-bar label and its location id, each found by looking up the job id
 * through AppGlobal's GC on the given dispatcher.
 */
package com.bradetia.servicebridge.asset

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.client.screens.FragmentJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class JobAssetListFragmentViewModel(private val _jobId: Long, ioDispatcher: CoroutineDispatcher) : ViewModel() {
    val title: LiveData<String> = liveData(ioDispatcher) {
        val gc = AppGlobal.getInstance().GC
        // If no job matches, the LiveData never emits, so observers get no title.
        val job = gc.findJob(_jobId) ?: return@liveData
        emit(FragmentJob.getTitleBarJobLabel(job, gc, ""))
    }

    val locationId: Flow<Long?> = flow {
        emit(withContext(ioDispatcher) {
            // A location id of 0 is reported as null.
            AppGlobal.getInstance().GC.findJob(_jobId)?.locationId?.takeIf { it != 0L }
        })
    }
}
