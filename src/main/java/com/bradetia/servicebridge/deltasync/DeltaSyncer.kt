/*
 * Pages through a delta sync endpoint, passes each successful page's changes to a caller-supplied
 * applier, and records progress in DeltaSyncSettings. Until the initial sync completes, it
 * requests without ms and resumes from the stored lastRecordId. After that, it requests changes
 * since the stored ms. Paging stops after the last page or after the first failed response.
 */
package com.bradetia.servicebridge.deltasync

import com.bradetia.core.network2.NetworkService

internal class DeltaSyncer<T>(
    private val networkService: NetworkService,
    private val syncSettings: DeltaSyncSettings,

    private val deltaSyncRequestFactory: (Long?, Long?) -> BaseDeltaRequest,
    private val deltaSyncResponseFactory: () -> BaseDeltaResponse<T>,
) {

    /**
     * Saves sync metadata in [syncSettings] so that syncing can continue later
     */
    suspend fun sync(
        deltaChangeApplier: suspend (change: DeltaChange<T>) -> Unit
    ) {
        if (!syncSettings.initialSyncCompleted) {
            var isLastPage: Boolean
            var isSuccess: Boolean
            do {
                val response = networkService.executeRequest(
                    deltaSyncRequestFactory(null, syncSettings.lastRecordId),
                    deltaSyncResponseFactory
                )
                isSuccess = response.isApiSuccess
                isLastPage = response.isLastPage
                val lastRecordId = response.lastRecordId

                if (isSuccess) {
                    deltaChangeApplier(object : DeltaChange<T> {
                        override val updatedEntities: List<T> = response.changedEntities
                        override val idsToRemove: List<Long> = response.idsToRemove
                    })

                    // Set only while null, so the sync time of the first initial-sync page
                    // survives interrupted runs. It becomes ms once the last page arrives.
                    if (syncSettings.initialSyncInitialMs == null) {
                        syncSettings.initialSyncInitialMs = response.syncMs
                    }
                    // Saving this after each page lets an interrupted initial sync resume from the
                    // next page on a later call.
                    lastRecordId?.let { syncSettings.lastRecordId = it }
                    if (isLastPage) {
                        syncSettings.initialSyncCompleted = true
                        syncSettings.ms = syncSettings.initialSyncInitialMs
                    }
                }

            } while (isSuccess && !isLastPage)
        } else {
            var isLastPage: Boolean
            var isSuccess: Boolean

            var lastRecordId: Long? = null
            // ms stays fixed for every page of this run and is replaced only after the last page
            // succeeds. If a page fails partway, the next call repeats the whole run from the old
            // ms.
            val ms: Long? = syncSettings.ms
            var newMs: Long? = null
            do {
                val response = networkService.executeRequest(
                    deltaSyncRequestFactory(ms, lastRecordId),
                    deltaSyncResponseFactory
                )

                isSuccess = response.isApiSuccess
                isLastPage = response.isLastPage

                if (isSuccess) {
                    lastRecordId = response.lastRecordId ?: lastRecordId
                    deltaChangeApplier(object : DeltaChange<T> {
                        override val updatedEntities: List<T> = response.changedEntities
                        override val idsToRemove: List<Long> = response.idsToRemove
                    })

                    // Keep the sync time of the first successful page for the whole run
                    if (newMs == null) {
                        newMs = response.syncMs
                    }
                    if (isLastPage) {
                        syncSettings.ms = newMs
                    }
                }
            } while (isSuccess && !isLastPage)
        }
    }
}
