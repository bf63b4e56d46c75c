package com.bradetia.servicebridge.payment.paymentmethod.data

import java.math.BigDecimal

/**
 * A data class, so equality compares all five fields, including id.
 */
data class PaymentMethod @JvmOverloads constructor(
    val id: Long,
    val name: String,
    val isCardMethod: Boolean,
    val isDefaultCardMethod: Boolean,
    val isReferenceNumberRequired: Boolean,
    // The card processor's fee, merchant and billing address for this method, where it has them
    val creditCardFee: BigDecimal? = null,
    val customerMerchantReference: String? = null,
    val billingAddressStreet: String? = null,
    val billingAddressZip: String? = null,
) {
    fun isCardPayment() = isCardMethod

    companion object {
        /** The card processor's method for card payments. */
        val CREDIT = com.mirivo.consumersdk.PaymentMethod.CREDIT
    }
}
