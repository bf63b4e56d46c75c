/*
 * Wraps the to-do item data source and the operation queue: reads pass straight through as flows,
 * and writes change local storage first and then post the new value to the queue, tagged with a
 * job id taken from the application. Text edits are held back for one second per item id through a
 * map of launched jobs, while toggles are posted at once.
 */
package com.bradetia.servicebridge.jobtodoitem.data

import com.bradetia.core.applciation.CoreApplication
import com.bradetia.servicebridge.OperationQueue
import com.bradetia.servicebridge.ServiceBridgeApplication
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class JobTodoItemRepository(
        private val _jobTodoItemDataSource: JobTodoItemDataSource,
        private val _operationQueue: OperationQueue
) {

    // id of the first required item that can be done but has no value yet, or null
    val firstRequiredNotCompletedIdFlow: Flow<String?> = flow {
        // Recomputes on every list the data source emits, so subscribers get a fresh id after each
        // change, or null once every required item that can be done has a non-blank value.
        this@JobTodoItemRepository.all.collect { list: List<JobTodoItem> ->
            val firstRequired = list.find { it.isRequired && !it.canNotBeDone && it.value.isNullOrBlank() }
            emit(firstRequired?.id)
        }
    }

    val all: Flow<List<JobTodoItem>>
        get() = _jobTodoItemDataSource.getAll()

    fun hasAnyTodoItems(): Flow<Boolean> = _jobTodoItemDataSource.hasAnyTodoItems()

    /**
     * Blocks the calling thread until the first emission of hasAnyTodoItems arrives.
     */
    fun hasAnyTodoItemsBlocking(): Boolean = runBlocking {
        return@runBlocking hasAnyTodoItems().first()
    }

    private val _textValueUpdateJobMap: MutableMap<String, Job?> = mutableMapOf()

    suspend fun setValue(id: String, value: String) {
        _jobTodoItemDataSource.setValue(id, value)
        // Cancelling the pending post for the same id means only the last edit within a second is
        // sent; edits at 0 ms and 400 ms post only the second one, at about 1400 ms.
        _textValueUpdateJobMap[id]?.cancel()
        // Read at edit time, so the post carries the job id that was current when the value was
        // typed.
        val jobId = getJobId()
        //delay submitting
        _textValueUpdateJobMap[id] = GlobalScope.launch {
            delay(1000)
            // Gives one more cancellation check after the delay, before the post runs.
            yield()
            _operationQueue.postJobTodoValueUpdate(id, value, jobId)
        }
    }

    suspend fun toggleValue(id: String) {
        val newValue = _jobTodoItemDataSource.toggleAndReturnValue(id).toString()
        val jobId = getJobId()
        _operationQueue.postJobTodoValueUpdate(id, newValue, jobId)
    }

    private fun getJobId(): Long {
        // Falls back to 0 when the application is not a ServiceBridgeApplication.
        return (CoreApplication.get() as? ServiceBridgeApplication)?.jobTodoItemsJobId ?: 0L
    }

}
