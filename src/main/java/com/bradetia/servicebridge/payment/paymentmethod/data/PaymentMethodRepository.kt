/*
 * Contract for payment methods: observed live, looked up by id or as the default card method, set
 * as a list, and refreshed with progress reported as RefreshStatus.
 */
package com.bradetia.servicebridge.payment.paymentmethod.data

import androidx.lifecycle.LiveData

interface PaymentMethodRepository {
    fun getAllLive(): LiveData<List<PaymentMethod>>
    enum class RefreshStatus {
        Success,
        Fail,
        InProgress
    }
    fun getRefreshStatus(): LiveData<RefreshStatus>
    suspend fun refresh()
    suspend fun getById(id: Long): PaymentMethod?
    suspend fun getDefaultCardMethod(): PaymentMethod?
    suspend fun set(methods: List<PaymentMethod>)
}
