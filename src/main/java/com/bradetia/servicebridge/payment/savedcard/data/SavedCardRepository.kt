package com.bradetia.servicebridge.payment.savedcard.data

import androidx.lifecycle.LiveData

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
}
