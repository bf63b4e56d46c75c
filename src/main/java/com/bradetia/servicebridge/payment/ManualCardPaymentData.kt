package com.bradetia.servicebridge.payment

import com.mirivo.consumersdk.domain.CCConsumerCardInfo

import java.math.BigDecimal

/**
 * Expiry month and year are kept as strings, and cardConnectCardInfo defaults to null.
 */
data class ManualCardPaymentData(
    val nameOnCard: String,
    val cardNumber: String,
    val cardCode: String,
    val expirationYear: String,
    val expirationMonth: String,
    val postalCode: String,
    val amount: BigDecimal,
    val cardConnectCardInfo: CCConsumerCardInfo? = null
)
