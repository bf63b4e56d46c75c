/*
 * Holds a card's number, expiry parts, security code and billing address for saving, plus optional
 * processor card info, and re-exposes several fields under other names.
 */
package com.bradetia.servicebridge.payment

import com.mirivo.consumersdk.domain.CCConsumerCardInfo
import com.bradetia.servicebridge.payment.savedcard.data.SavedCardType

data class ManualSaveCardData(
    val nameOnCard: String,
    val cardNumber: String,
    val expirationYear: String,
    val expirationMonth: String,
    val cardCode: String,
    val note: String,
    val address: String,
    val city: String,
    val state: String,
    val postalCode: String,
    val cardType: SavedCardType,
    val cardConnectCardInfo: CCConsumerCardInfo? = null
) {
    /**
     * Recomputed on every read from the two expiry strings, so a copy with a new year or month
     * yields a matching value.
     */
    val cardExp get() = cardExpiration(expirationYear, expirationMonth)
    /**
     * These getters return constructor values unchanged, giving second names for the same data.
     */
    val cvv: String get() = cardCode
    val cardHolderName: String get() = nameOnCard
    val addressStreet: String get() = address
    val addressZip: String get() = postalCode
}
