package com.bradetia.servicebridge

interface OperationQueue {

    /**
     * Each post carries the item id and the time of the change.
     */
    fun postJobTodoItemCanDo(id: String, time: Long)
    fun postJobTodoItemCanNotDo(id: String, reason: String, time: Long)

    fun postJobTodoValueUpdate(id: String, value: String, time: Long)
}
