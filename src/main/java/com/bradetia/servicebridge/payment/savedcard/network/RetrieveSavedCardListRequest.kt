/*
 * Builds the request that lists a customer's saved cards, typed to RetrieveSavedCardListResponse.
 * The customer id goes in the regular parameter map under CustomerId, and there are no large
 * parameters.
 */
package com.bradetia.servicebridge.payment.savedcard.network

import androidx.collection.SimpleArrayMap
import com.bradetia.core.network.NetworkRequest

class RetrieveSavedCardListRequest(val customerId: Long) : NetworkRequest<RetrieveSavedCardListResponse> {

    override fun getParameters(): SimpleArrayMap<String, String>? =
        SimpleArrayMap<String, String>().apply {
            put("CustomerId", customerId.toString())
        }

    override fun getLargeParameters(): SimpleArrayMap<String, String>? = null

    override fun getName(): String = "RetrieveSavedCards"

}
