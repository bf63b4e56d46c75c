package com.bradetia.servicebridge.jobtodoitem.data

import com.bradetia.core.applciation.CoreApplication
import com.bradetia.servicebridge.ServiceBridgeApplication
import kotlinx.coroutines.flow.Flow

class JobTodoItemDetailsDataSource(private val dao: JobTodoItemDao) {

    /**
     * Re-read on every call, so each operation targets the currently selected item. Falls back to
     * an empty id when unset.
     */
    private val _id: String
        get() {
            val app = CoreApplication.get() as? ServiceBridgeApplication
            return app?.jobTodoItemDetailsJobTodoItemId ?: ""
        }

    fun getJobTodoItem(): Flow<JobTodoItem> {
        return dao.geById(_id)
    }

    suspend fun setValue(value: String?) {
        dao.setValueById(_id, value)
    }

    suspend fun toggleAndReturnValue(): Boolean {
        return dao.toggleAndReturnValue(_id)
    }

    suspend fun toggleOptionValueAndReturnValue(option: String): String {
        return dao.toggleOptionValueAndReturnValue(_id, option)
    }

    suspend fun setOptionValue(value: String?) {
        dao.setValueById(_id, value)
    }

    /**
     * These two take an explicit id instead of the selected one.
     */
    suspend fun markAsCanNotDo(id: String, reason: String) {
        dao.markAsCanNotDo(id, reason)
    }

    suspend fun markAsCanDo(id: String) {
        dao.markAsCanDo(id)
    }
}
