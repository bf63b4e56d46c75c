/*
 * Reads and changes the to-do items of the job whose id is held on the application object. The id
 * is read again on every call, and falls back to 0L when that object is not a
 * ServiceBridgeApplication or holds no id. A Flow uses the id that was current when it was built.
 */
package com.bradetia.servicebridge.jobtodoitem.data

import com.bradetia.core.applciation.CoreApplication
import com.bradetia.servicebridge.ServiceBridgeApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

class JobTodoItemDataSource(private val _dao: JobTodoItemDao) {

    private val _jobId: Long
        get() {
            val app = CoreApplication.get() as? ServiceBridgeApplication
            return app?.jobTodoItemsJobId ?: 0L
        }

    fun getAll(): Flow<List<JobTodoItem>> {
        return _dao.geByJobId(_jobId)
    }

    /**
     * Maps each emission to whether any row exists.
     */
    fun hasAnyTodoItems(): Flow<Boolean> = _dao.getAny(_jobId).transform {
        emit(it != null)
    }

    suspend fun setValue(id: String, value: String?) {
        _dao.setValueById(id, _jobId, value)
    }

    suspend fun toggleAndReturnValue(id: String): Boolean {
        return _dao.toggleAndReturnValue(id, _jobId)
    }
}
