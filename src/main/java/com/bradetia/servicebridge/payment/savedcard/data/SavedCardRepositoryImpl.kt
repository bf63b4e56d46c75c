/*
 * Keeps saved cards in memory in two indexes, per-customer lists and a flat map by card id, and
 * each write updates both. Each customer can also have one LiveData, which gets the current list
 * after every change. Only customers for whom getSavedCardsForCustomer has been called have a
 * LiveData, and writes for other customers update the maps without notifying anyone. Nothing
 * outlives the instance.
 */
package com.bradetia.servicebridge.payment.savedcard.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mirivo.consumersdk.CCConsumer

class SavedCardRepositoryImpl: SavedCardRepository {

    private val _databaseByCustomerId: MutableMap<Long, MutableList<SavedCard>> = mutableMapOf()
    private val _databaseBySavedCardId: MutableMap<String, SavedCard> = mutableMapOf()
    private val _customerIdToLiveDataMap: MutableMap<Long, MutableLiveData<List<SavedCard>>> = mutableMapOf()

    override fun deleteSavedCard(savedCardId: String) {
        // Scans every customer list to find the card's owner, and the first customer found wins if
        // the id appears in several lists.
        val customerId = _databaseByCustomerId.keys.firstOrNull {
            _databaseByCustomerId[it]?.firstOrNull { card -> card.id == savedCardId } != null
        }

        _databaseBySavedCardId.remove(savedCardId)

        if (customerId != null) {
            _databaseByCustomerId[customerId]?.let {
                it.remove(it.first { card -> card.id == savedCardId })
                // Posts the stored mutable list itself, so observers hold a reference that later
                // writes change in place.
                _customerIdToLiveDataMap[customerId]?.value = it
            }
        }
    }

    override fun getSavedCard(savedCardId: String): SavedCard? {
        return _databaseBySavedCardId[savedCardId]
    }

    override fun getSavedCardsForCustomer(customerId: Long): LiveData<List<SavedCard>> {
        // Cached instances mean that every caller for one customer shares a single LiveData. A new
        // one is seeded with the current list, or has no value until the first write.
        val liveData = _customerIdToLiveDataMap[customerId]
        if (liveData != null) {
            return liveData
        }

        val newLiveData = MutableLiveData<List<SavedCard>>()

        val saveCardList = _databaseByCustomerId[customerId]
        if (saveCardList != null) {
            newLiveData.value = saveCardList
        }
        _customerIdToLiveDataMap[customerId] = newLiveData
        return newLiveData
    }

    override fun saveCardForCustomer(customerId: Long, savedCard: SavedCard) {
        val cardList = _databaseByCustomerId[customerId]
        if (cardList != null) {
            val savedCardIndex = cardList.indexOfFirst { it.id == savedCard.id }
            // A card with the same id replaces the old entry and keeps its position, while a new
            // id is appended.
            if (savedCardIndex != -1) { //update existing saved card
                cardList[savedCardIndex] = savedCard
            } else { //add new saved card to list
                cardList.add(savedCard)
            }
        } else {
            //new list
            _databaseByCustomerId[customerId] = mutableListOf(savedCard)
        }

        _databaseBySavedCardId[savedCard.id] = savedCard
        _databaseByCustomerId[customerId]?.let {
            _customerIdToLiveDataMap[customerId]?.value = it
        }
    }

    override fun saveCardsForCustomer(customerId: Long, savedCards: List<SavedCard>) {
        // Clears this customer's old ids from the id index first, so cards missing from the new
        // list stop resolving through getSavedCard.
        _databaseByCustomerId[customerId]?.forEach { _databaseBySavedCardId.remove(it.id) }
        _databaseByCustomerId[customerId] = savedCards.toMutableList()
        savedCards.forEach {
            _databaseBySavedCardId[it.id] = it
        }
        // Observers receive the caller's list, not the stored copy.
        _customerIdToLiveDataMap[customerId]?.value = savedCards
    }

    override fun removeReplications(savedCardId: String) = deleteSavedCard(savedCardId)

    override fun setSavedCardAsCustomer(consumer: CCConsumer, customerGuid: Long, accountId: String?) {
        // Moves each card whose accountId equals a non-null accountId to customerGuid, so a null
        // accountId matches nothing. The filter builds a separate list, so deleting and saving
        // inside the loop does not disturb the iteration. A card not yet in that customer's list
        // is first deleted from its old owner, then saved with customerId rewritten.
        _databaseBySavedCardId.values.filter { it.accountId == accountId && accountId != null }
                .forEach {
                    if (_databaseByCustomerId[customerGuid]?.any { card -> card.id == it.id } != true) deleteSavedCard(it.id)
                    saveCardForCustomer(customerGuid, it.copy(customerId = customerGuid))
                }
    }
}
