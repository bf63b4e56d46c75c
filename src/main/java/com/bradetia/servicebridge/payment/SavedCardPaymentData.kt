package com.bradetia.servicebridge.payment

import java.math.BigDecimal

/**
 * Identifies a stored card by its id, plus the amount to charge.
 */
data class SavedCardPaymentData(
    val savedCardId: String,
    val amount: BigDecimal,
    // What the card processor's payment also takes
    val features: String? = null,
    val creditCardFee: BigDecimal? = null,
    val jobId: Long = 0
)
