package com.bradetia.servicebridge.payment

import java.math.BigDecimal

/**
 * Equality follows BigDecimal.equals, so amounts 1.0 and 1.00 give unequal instances.
 */
data class NonCardPaymentData(
    val amount: BigDecimal,
    val referenceNumber: String,
    // The job, method name and fee the card processor records the payment with
    val jobId: Long = 0,
    val paymentMethod: String? = null,
    val feeAmount: BigDecimal? = null
)
