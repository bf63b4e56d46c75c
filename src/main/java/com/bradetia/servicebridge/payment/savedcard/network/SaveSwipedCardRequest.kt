package com.bradetia.servicebridge.payment.savedcard.network

import androidx.collection.SimpleArrayMap
import com.bradetia.core.network.NetworkRequest

class SaveSwipedCardRequest(private val customerId: Long, private val cardData: String) : NetworkRequest<Any?> {

    override val parameters: Nothing? = null

    /**
     * Card data is sent in largeParameters, not parameters. The map is rebuilt on every read.
     */
    override val largeParameters: SimpleArrayMap<String, String>?
        get() = SimpleArrayMap<String, String>().apply {
            put("CustomerId", customerId.toString())
            put("CardData", cardData)
        }

    override val name: String = "SaveSwipedCard"

}
