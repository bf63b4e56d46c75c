package com.bradetia.servicebridge

import kotlin.jvm.Throws

interface SyncOrchestrator {

    interface Options {
        val currentJobIdsText: String?

        val updateQueuedJobTodoItemIds: List<String>?
    }

    fun onTimeToSync(block: suspend Options.() -> Unit)

    @Throws(InterruptedException::class)
    fun makeSyncHappen(currentJobIdsText: String, updateQueuedJobTodoItemIds: List<String>)
}
