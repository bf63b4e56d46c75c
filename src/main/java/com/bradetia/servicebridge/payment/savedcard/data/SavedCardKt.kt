/*
 * Maps the card SDK's issuer enum onto SavedCardType, and any issuer without its own branch
 * becomes OTHER. JvmName fixes the Java-facing class name as SavedCardKt.
 */
@file:JvmName("SavedCardKt")

package com.bradetia.servicebridge.payment.savedcard.data

import com.mirivo.consumersdk.enums.CCConsumerCardIssuer

fun CCConsumerCardIssuer.getSbCardType(): SavedCardType {
    return when(this) {
        CCConsumerCardIssuer.ISSUER_AMEX -> SavedCardType.AMEX
        CCConsumerCardIssuer.ISSUER_DINERS -> SavedCardType.DINERS
        CCConsumerCardIssuer.ISSUER_DISCOVER -> SavedCardType.DISCOVER
        CCConsumerCardIssuer.ISSUER_JCB -> SavedCardType.JCB
        CCConsumerCardIssuer.ISSUER_MASTERCARD -> SavedCardType.MASTERCARD
        CCConsumerCardIssuer.ISSUER_VISA -> SavedCardType.VISA
        else -> SavedCardType.OTHER
    }
}
