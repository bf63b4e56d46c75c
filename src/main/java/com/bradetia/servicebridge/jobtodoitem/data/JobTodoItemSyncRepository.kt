/*
 * Pulls job to-do items from the server page by page whenever the sync orchestrator fires, deletes
 * the ids the server lists for removal, saves the returned items to the local data source and then
 * advances the stored last-sync time. Registering in init connects sync to the orchestrator. Sync
 * runs on the IO dispatcher. The two job-id methods block the calling thread while they delegate
 * to the data source.
 */
package com.bradetia.servicebridge.jobtodoitem.data

import com.bradetia.core.network2.NetworkService
import com.bradetia.servicebridge.SyncOrchestrator
import com.bradetia.servicebridge.di.qualifiers.IODispatcher
import com.bradetia.servicebridge.jobtodoitem.network.JobTodoItemSyncSettings
import com.bradetia.servicebridge.jobtodoitem.network.RetrieveJobTodoItemsPagedRequest
import com.bradetia.servicebridge.jobtodoitem.network.RetrieveJobTodoItemsPagedResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class JobTodoItemSyncRepository(
    _syncOrchestrator: SyncOrchestrator,
    private val _networkService: NetworkService,
    @IODispatcher private val _ioDispatcher: CoroutineDispatcher,
    private val _jobTodoItemSyncDataSource: JobTodoItemSyncDataSource,
    private val _jobTodoItemSyncSettings: JobTodoItemSyncSettings
) {

    init {
        // Registers sync as soon as the repository is constructed, so no separate start call is
        // needed.
        _syncOrchestrator.onTimeToSync(::sync)
    }

    suspend fun sync(options: SyncOrchestrator.Options) {
        withContext(_ioDispatcher) {
            var page = 1
            var todoItemCount: Int
            // Starts from the stored time, so the setting stays unchanged if the server reports no
            // time.
            var latestServerTime: Long = _jobTodoItemSyncSettings.lastSyncTime
            do {
                // Every page asks with the stored lastSyncTime, not latestServerTime, because the
                // setting is only written after the loop ends. A null job-id text is sent as an
                // empty string.
                val request = RetrieveJobTodoItemsPagedRequest(
                    _page = page,
                    _ms = _jobTodoItemSyncSettings.lastSyncTime,
                    _jobIdsText = options.currentJobIdsText ?: ""
                )
                val response = _networkService.executeRequest(request) {
                    // The response is told whether it is the first page, and only page one's
                    // server time is kept.
                    RetrieveJobTodoItemsPagedResponse(page == 1)
                }
                todoItemCount = response.pageItemCount
                if (page == 1) {
                    response.serverTime?.let { latestServerTime = it }
                }

                val idsToRemove = response.idsToRemove
                if (idsToRemove.isNotEmpty()) _jobTodoItemSyncDataSource.delete(idsToRemove)

                val todoItemsToSave = response
                    .jobTodoItems
                    .filter { options.updateQueuedJobTodoItemIds?.contains(it.id) != true }
                if (todoItemsToSave.isNotEmpty()) _jobTodoItemSyncDataSource.save(todoItemsToSave)

                // A page of 500 items requests page 2. A page of 499 or fewer ends the loop.
                page++
                // A full page means more items may follow
            } while (todoItemCount >= 500)

            // The stored time only moves forward. An older or equal server time leaves it as it
            // is.
            if (latestServerTime > _jobTodoItemSyncSettings.lastSyncTime) {
                _jobTodoItemSyncSettings.lastSyncTime = latestServerTime
            }
        }
    }

    fun deleteJobTodoItemsForJobIds(jobIds: List<Long>) {
        // runBlocking holds the caller's thread until the delete finishes, and it does not switch
        // to the IO dispatcher.
        runBlocking {
            _jobTodoItemSyncDataSource.deleteByJobIds(jobIds)
        }
    }

    fun keepJobTodoItemsForJobIds(jobIds: List<Long>) {
        runBlocking {
            _jobTodoItemSyncDataSource.keepJobTodoItemsForJobIds(jobIds)
        }
    }
}
