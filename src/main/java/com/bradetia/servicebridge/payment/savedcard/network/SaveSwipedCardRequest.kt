/*
 * Builds the request that saves a swiped card for a customer. CustomerId and the raw CardData go
 * in the large-parameter map, the regular map is null, and SaveSwipedCardResponse parses the
 * reply.
 */
package com.bradetia.servicebridge.payment.savedcard.network

import androidx.collection.SimpleArrayMap
import com.bradetia.core.network.NetworkRequest

class SaveSwipedCardRequest(private val customerId: Long, private val cardData: String) : NetworkRequest<SaveSwipedCardResponse> {

    override fun getParameters(): SimpleArrayMap<String, String>? = null

    override fun getLargeParameters(): SimpleArrayMap<String, String>? =
        SimpleArrayMap<String, String>().apply {
            put("CustomerId", customerId.toString())
            put("CardData", cardData)
        }

    override fun getName(): String = "SaveSwipedCard"

}
