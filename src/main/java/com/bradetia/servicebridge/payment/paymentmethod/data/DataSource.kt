/*
 * Contract for an item store that is read live or once, written as a list, and queried by id.
 */
package com.bradetia.servicebridge.payment.paymentmethod.data

import androidx.lifecycle.LiveData

interface DataSource<T> {
    fun getAllLive(): LiveData<List<T>>
    suspend fun getAll(): List<T>
    suspend fun set(items: List<T>)
    suspend fun getById(id: Long): T?
}
