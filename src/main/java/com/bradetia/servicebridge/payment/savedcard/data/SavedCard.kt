/*
 * Holds an immutable saved payment card that the repository indexes by id and by customer. The
 * processor fields default to 0 and null, and customerId is changed through copy when a card is
 * moved to another customer.
 */
package com.bradetia.servicebridge.payment.savedcard.data

import org.joda.time.LocalDate

/**
 * Data-class equality compares every field, but the repository matches cards by id alone.
 */
data class SavedCard(   val id: String,
                        val nameOnCard: String,
                        val type: SavedCardType,
                        val digits: String,
                        val expirationDate: LocalDate,
                        val address: String,
                        val city: String,
                        val state: String,
                        val postalCode: String,
                        val note: String,
                        val isUsedInRecurringInvoices: Boolean,
                        // The card's customer, merchant and account at the card processor
                        val customerId: Long = 0,
                        val merchantId: String? = null,
                        val accountId: String? = null) {

}
