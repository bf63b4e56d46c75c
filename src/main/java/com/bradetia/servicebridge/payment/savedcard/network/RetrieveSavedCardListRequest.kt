package com.bradetia.servicebridge.payment.savedcard.network

import androidx.collection.SimpleArrayMap
import com.bradetia.core.network.NetworkRequest

class RetrieveSavedCardListRequest(val customerId: Long) : NetworkRequest<RetrieveSavedCardListResponse> {

    /**
     * The map is built fresh on every read, with CustomerId as the only parameter.
     */
    override val parameters: SimpleArrayMap<String, String>?
        get() = SimpleArrayMap<String, String>().apply {
            put("CustomerId", customerId.toString())
        }

    override val largeParameters: SimpleArrayMap<String, String>? = null

    override val name: String = "RetrieveSavedCards"

}
