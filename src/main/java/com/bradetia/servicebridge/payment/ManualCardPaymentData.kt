package com.bradetia.servicebridge.payment

import com.mirivo.consumersdk.domain.CCConsumerCardInfo

import java.math.BigDecimal
import org.joda.time.LocalDate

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
    val cardConnectCardInfo: CCConsumerCardInfo? = null,
    // What the card processor's payment also takes
    val features: String? = null,
    val customerId: Long = 0,
    val merchantId: String? = null,
    val orderInfo: String? = null,
    val creditCardFee: BigDecimal? = null,
    val addressStreet: String? = null
) {
    val cardExp: LocalDate? get() = cardExpiration(expirationYear, expirationMonth)
    val cVV: String get() = cardCode
    val cardHolderName: String get() = nameOnCard
    val addressZip: String get() = postalCode
}

/** The first day of the expiry month; a two-digit year is in this century; null when either is not a number. */
internal fun cardExpiration(year: String, month: String): LocalDate? {
    val y = year.trim().toIntOrNull() ?: return null
    val m = month.trim().toIntOrNull()?.takeIf { it in 1..12 } ?: return null
    return LocalDate(if (y < 100) 2000 + y else y, m, 1)
}
