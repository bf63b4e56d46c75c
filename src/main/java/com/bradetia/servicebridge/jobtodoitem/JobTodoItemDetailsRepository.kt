package com.bradetia.servicebridge.jobtodoitem

import com.bradetia.core.applciation.CoreApplication
import com.bradetia.servicebridge.OperationQueue
import com.bradetia.servicebridge.ServiceBridgeApplication
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItem
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemDetailsDataSource
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class JobTodoItemDetailsRepository(
    private val jobTodoItemDetailsDataSource: JobTodoItemDetailsDataSource,
    internal val operationQueue: OperationQueue
) {
    internal fun getJobId(): Long = (CoreApplication.get() as? ServiceBridgeApplication)?.jobTodoItemsJobId ?: 0L

    fun getJobTodoItem(): Flow<JobTodoItem> = jobTodoItemDetailsDataSource.getJobTodoItem()

    internal fun getJobTodoItemId(): String = (CoreApplication.get() as? ServiceBridgeApplication)?.jobTodoItemDetailsJobTodoItemId
        ?: ""

    suspend fun markAsCanDo() {
        // The queue post runs only after this suspend call returns, so if the local write throws,
        // nothing is queued.
        jobTodoItemDetailsDataSource.markAsCanDo(getJobTodoItemId(), getJobId())
        operationQueue.postJobTodoItemCanDo(getJobTodoItemId(), getJobId())
    }

    suspend fun markAsCanNotDo(comment: String) {
        jobTodoItemDetailsDataSource.markAsCanNotDo(getJobTodoItemId(), getJobId(), comment)
        // The comment goes to both sides, but the argument order differs: the data source takes
        // item, job, comment, while the queue takes item, comment, job.
        operationQueue.postJobTodoItemCanNotDo(getJobTodoItemId(), comment, getJobId())
    }

    suspend fun setOptionValue(value: String?) {
        jobTodoItemDetailsDataSource.setOptionValue(value)
        // The data source receives null as it is, while the queue receives an empty string in its
        // place.
        operationQueue.postJobTodoValueUpdate(getJobTodoItemId(), value ?: "", getJobId())
    }

    @OptIn(DelicateCoroutinesApi::class)
    suspend fun setValue(value: String) {
        jobTodoItemDetailsDataSource.setValue(value)

        // Debounce: only the last value set within a second gets posted
        valueUpdateJob?.cancel()
        // Runs in GlobalScope, so the post outlives the caller. The cancel above drops a pending
        // post when a newer value arrives within 1000 ms. The item id and job id are read when
        // this method is called, not after the delay.
        val jobTodoItemId = getJobTodoItemId()
        val jobId = getJobId()
        valueUpdateJob = GlobalScope.launch {
            delay(1000)
            // Gives one more cancellation check after the delay, so a cancel that lands just as
            // the delay ends still skips the post.
            yield()
            operationQueue.postJobTodoValueUpdate(jobTodoItemId, value, jobId)
        }
    }

    /**
     * Holds the single pending debounced post from setValue; it is null until the first call and
     * is replaced on each call.
     */
    private var valueUpdateJob: Job? = null

    suspend fun toggleOptionValue(value: String) {
        // The data source works out the new option value, and that returned value, not the
        // argument, is what gets posted.
        val result = jobTodoItemDetailsDataSource.toggleOptionValueAndReturnValue(value)
        operationQueue.postJobTodoValueUpdate(getJobTodoItemId(), result, getJobId())
    }

    suspend fun toggleValue() {
        val result = jobTodoItemDetailsDataSource.toggleAndReturnValue()
        // Whatever the toggle returns is posted as its toString text.
        operationQueue.postJobTodoValueUpdate(getJobTodoItemId(), result.toString(), getJobId())
    }
}
