/*
 * Builds the body of a "CreateCardPayment" call from manually entered card details, sending no URL
 * parameters.
 */
package com.bradetia.servicebridge.payment.manualcard.network

import androidx.collection.SimpleArrayMap
import com.bradetia.core.network2.Request
import java.math.BigDecimal

class CreateCardPaymentRequest(
    private val jobId: Long,
    private val paymentMethodId: Long,
    private val nameOnCard: String,
    private val cardNumber: String,
    private val cardCode: String,
    private val expirationYear: String,
    private val expirationMonth: String,
    private val postalCode: String,
    private val amount: BigDecimal,
    private val isCardReaderPayment: Boolean
) : Request {

    override val name = "CreateCardPayment"

    override val urlParams: SimpleArrayMap<String, String>? = null

    /**
     * Built once at construction, so bodyParams is the same map on every read.
     */
    override val bodyParams = SimpleArrayMap<String, String>().apply {
        put("JobId", jobId.toString())
        // A non-positive id, such as 0, leaves PaymentMethodId out of the body.
        if (paymentMethodId > 0)
            put("PaymentMethodId", paymentMethodId.toString())

        put("NameOnCard", nameOnCard)
        put("CreditCardNumber", cardNumber)
        // An empty or whitespace-only code such as "  " omits SecurityCode; ZipCode below follows
        // the same rule.
        if (!cardCode.isBlank())
            put("SecurityCode", cardCode)

        put("ExpirationYear", expirationYear)
        put("ExpirationMonth", expirationMonth)

        if (!postalCode.isBlank())
            put("ZipCode", postalCode)

        // BigDecimal.toString keeps the scale, so 12.50 is sent as "12.50".
        put("Amount", amount.toString())

        // When the flag is false, the key is left out rather than sent as "false".
        if (isCardReaderPayment)
            put("IsCardReaderPayment", "true")
    }
}
