/*
 * Builds the request that deletes one saved card by sending its id under the body key Id, with no
 * URL parameters.
 */
package com.bradetia.servicebridge.payment.savedcard.network

import androidx.collection.SimpleArrayMap
import com.bradetia.core.network2.Request

class DeleteSavedCardRequest(savedCardId: String) : Request {

    override val urlParams: SimpleArrayMap<String, String>? = null

    override val bodyParams: SimpleArrayMap<String, String> = SimpleArrayMap<String, String>().apply {
        put("Id", savedCardId)
    }

    override val name: String = "DeleteSavedCard"

}
