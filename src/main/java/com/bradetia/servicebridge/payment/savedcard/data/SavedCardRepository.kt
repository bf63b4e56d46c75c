package com.bradetia.servicebridge.payment.savedcard.data

import androidx.lifecycle.LiveData
import com.mirivo.consumersdk.CCConsumer

interface SavedCardRepository {
    /**
     * Each call for the same customer returns the same LiveData, updated on every save or delete.
     */
    fun getSavedCardsForCustomer(customerId: Long): LiveData<List<SavedCard>>
    /**
     * Returns null when no card has this id.
     */
    fun getSavedCard(savedCardId: String): SavedCard?
    fun deleteSavedCard(savedCardId: String)
    fun saveCardForCustomer(customerId: Long, savedCard: SavedCard)
    fun saveCardsForCustomer(customerId: Long, savedCards: List<SavedCard>)
    /** Drops the local copies of the card. */
    fun removeReplications(savedCardId: String)
    /** Marks the processor's account as the customer's authorized card. */
    fun setSavedCardAsCustomer(consumer: CCConsumer, customerGuid: Long, accountId: String?)
}
