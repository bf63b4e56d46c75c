package com.bradetia.servicebridge.payment.paymentmethod.data

/**
 * A data class, so equality compares all five fields, including id.
 */
data class PaymentMethod(
    val id: Long,
    val name: String,
    val isCardMethod: Boolean,
    val isDefaultCardMethod: Boolean,
    val isReferenceNumberRequired: Boolean,
)
