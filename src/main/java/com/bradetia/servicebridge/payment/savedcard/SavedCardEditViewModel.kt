/*
 * Loads one saved card from SavedCardRepository and exposes its fields as LiveData for an edit
 * screen. Name, masked number and formatted expiration are read-only to observers, while address,
 * city, state, postal code and note stay mutable for editing; nothing is written back to the
 * repository here.
 */
package com.bradetia.servicebridge.payment.savedcard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bradetia.servicebridge.payment.savedcard.data.SavedCardRepository
import org.joda.time.format.DateTimeFormat

class SavedCardEditViewModel(
  private val _savedCardRepository: SavedCardRepository
) : ViewModel() {
  private val _nameOnCard = MutableLiveData<String>()
  val nameOnCard: LiveData<String> = _nameOnCard

  private val _cardNumber = MutableLiveData<String>()
  val cardNumber: LiveData<String> = _cardNumber

  private val _expirationDate = MutableLiveData<String>()
  val expirationDate: LiveData<String> = _expirationDate

  val address = MutableLiveData<String>()
  val city = MutableLiveData<String>()
  val state = MutableLiveData<String>()
  val postalCode = MutableLiveData<String>()
  val note = MutableLiveData<String>()

  val iconResourceId = MutableLiveData<Int>()

  fun loadSavedCard(savedCardId: String) {
    // If getSavedCard returns null, every field keeps its earlier value.
    _savedCardRepository.getSavedCard(savedCardId)?.let {
      _nameOnCard.value = it.nameOnCard
      // The stored digits get an x- prefix, e.g. digits 4242 give x-4242.
      _cardNumber.value = "x-" + it.digits

      val dateFormatter = DateTimeFormat.forPattern("MM/yy");
      _expirationDate.value = dateFormatter.print(it.expirationDate)

      address.value = it.address
      city.value = it.city
      state.value = it.state
      postalCode.value = it.postalCode
      note.value = it.note
      iconResourceId.value = it.type.iconResource
    }
  }
}
