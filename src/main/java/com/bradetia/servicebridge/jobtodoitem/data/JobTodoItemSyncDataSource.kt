/*
 * Performs bulk saves and deletions of job to-do items through the DAO, splitting deletions into
 * batches.
 */
package com.bradetia.servicebridge.jobtodoitem.data

class JobTodoItemSyncDataSource(private val _dao: JobTodoItemDao) {

    suspend fun save(list: List<JobTodoItem>) {
        _dao.save(list)
    }

    suspend fun keepJobTodoItemsForJobIds(ids: List<Long>) {
        val all = _dao.getDistinctJobItemJobIds()
        // Job ids in storage but absent from the list are removed; stored 1, 2 and 3 with a kept
        // list of 2 deletes 1 and 3.
        val toBeRemoved = all.minus(ids)
        deleteByJobIds(toBeRemoved)
    }

    suspend fun deleteByJobIds(ids: List<Long>) {
        // At most 500 ids go to each DAO call, and an empty list makes no call.
        ids.chunked(500).forEach {
            _dao.deleteByJobIds(it)
        }
    }

    suspend fun delete(ids: List<String>) {
        ids.chunked(500).forEach {
            _dao.delete(it)
        }
    }
}
