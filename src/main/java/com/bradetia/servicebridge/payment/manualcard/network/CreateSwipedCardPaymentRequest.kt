/*
 * Builds the body of a "CreateSwipedCardPayment" call from the job, the amount and the card data
 * string, with no URL parameters.
 */
package com.bradetia.servicebridge.payment.manualcard.network

import androidx.collection.SimpleArrayMap
import com.bradetia.core.network2.Request
import java.math.BigDecimal

class CreateSwipedCardPaymentRequest(
    private val jobId: Long,
    private val paymentMethodId: Long?,
    private val amount: BigDecimal,
    private val cardData: String
) : Request {

    override val name = "CreateSwipedCardPayment"

    override val urlParams: SimpleArrayMap<String, String>? = null

    /**
     * Built once at construction, so bodyParams is the same map on every read.
     */
    override val bodyParams = SimpleArrayMap<String, String>().apply {
        put("JobId", jobId.toString())

        // Only null omits the id here, so 0 is sent as "0", unlike CreateCardPaymentRequest, which
        // drops ids below 1.
        if (paymentMethodId != null) {
            put("PaymentMethodId", paymentMethodId.toString())
        }

        put("Amount", amount.toString())
        put("CardData", cardData)
    }
}
