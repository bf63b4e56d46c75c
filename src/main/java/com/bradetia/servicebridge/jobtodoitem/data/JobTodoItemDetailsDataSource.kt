/*
 * Works on one selected to-do item, taking its id and job id from the application object each time
 * they are read. Reads, sets and toggles all go to the DAO with that pair, so the selection must
 * be set before calling them. An unset id falls back to "".
 */
package com.bradetia.servicebridge.jobtodoitem.data

import com.bradetia.core.applciation.CoreApplication
import com.bradetia.servicebridge.ServiceBridgeApplication
import kotlinx.coroutines.flow.Flow

class JobTodoItemDetailsDataSource(private val dao: JobTodoItemDao) {

    private val _id: String
        get() {
            val app = CoreApplication.get() as? ServiceBridgeApplication
            return app?.jobTodoItemDetailsJobTodoItemId ?: ""
        }

    // The selected item's job, read the same way; 0L when unset.
    private val _jobId: Long
        get() = (CoreApplication.get() as? ServiceBridgeApplication)?.jobTodoItemsJobId ?: 0L

    fun getJobTodoItem(): Flow<JobTodoItem> {
        return dao.geById(_id, _jobId)
    }

    suspend fun setValue(value: String?) {
        dao.setValueById(_id, _jobId, value)
    }

    suspend fun toggleAndReturnValue(): Boolean {
        return dao.toggleAndReturnValue(_id, _jobId)
    }

    /**
     * Returns the value as stored after the toggle.
     */
    suspend fun toggleOptionValueAndReturnValue(option: String): String {
        return dao.toggleOptionValueAndReturnValue(_id, _jobId, option)
    }

    /**
     * Runs the same update as setValue, writing the whole option string at once.
     */
    suspend fun setOptionValue(value: String?) {
        dao.setValueById(_id, _jobId, value)
    }

    /**
     * These two take an explicit id and job id instead of the selected ones.
     */
    suspend fun markAsCanNotDo(id: String, jobId: Long, reason: String) {
        dao.markAsCanNotDo(id, jobId, reason)
    }

    suspend fun markAsCanDo(id: String, jobId: Long) {
        dao.markAsCanDo(id, jobId)
    }
}
