/*
 * Builds the request that charges a saved card for a job: the job id, card id and amount become
 * string body values under JobId, CardId and Amount, and there are no URL parameters.
 */
package com.bradetia.servicebridge.payment.savedcard.network

import androidx.collection.SimpleArrayMap
import com.bradetia.core.network2.Request
import java.math.BigDecimal

class CreateSavedCardPaymentRequest(
    jobId: Long,
    savedCardId: String,
    amount: BigDecimal,
) : Request {

    override val urlParams: SimpleArrayMap<String, String>? = null

    override val bodyParams: SimpleArrayMap<String, String> = SimpleArrayMap<String, String>().apply {
        put("JobId", jobId.toString())
        put("CardId", savedCardId)
        put("Amount", amount.toString())
    }

    override val name: String = "CreateSavedCardPayment"

}
