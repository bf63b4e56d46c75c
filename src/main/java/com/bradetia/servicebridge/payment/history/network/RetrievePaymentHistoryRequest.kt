/*
 * Describes the "RetrieveTender" network call that fetches one customer's payment history and
 * pairs it with RetrievePaymentHistoryResponse for parsing.
 */
package com.bradetia.servicebridge.payment.history.network

import androidx.collection.SimpleArrayMap
import com.bradetia.core.network.NetworkRequest

class RetrievePaymentHistoryRequest(val customerId: Long) : NetworkRequest<RetrievePaymentHistoryResponse> {
    override fun getParameters(): SimpleArrayMap<String, String> {
        return SimpleArrayMap<String, String>().apply {
            // The customer id is the only parameter and is sent as its decimal string.
            put("CustomerId", customerId.toString())
        }
    }

    override fun getLargeParameters(): Nothing? {
        return null
    }

    override fun getName(): String {
        return "RetrieveTender"

    }
}
