/*
 * Immutable record of card details; @JvmOverloads gives Java callers a constructor without
 * addressZip, which then defaults to null.
 */
package com.bradetia.servicebridge.payment

import com.bradetia.servicebridge.payment.savedcard.data.SavedCardType

import org.joda.time.LocalDate

data class CaptureCardReaderData @JvmOverloads constructor(
    val nameOnCard: String,
    val expirationDate: LocalDate?,
    val cardNumber: String,
    val type: SavedCardType,
    val rawData: String,
    val addressZip: String? = null
)
