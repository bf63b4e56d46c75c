/*
 * Holds each field of a new saved-card form as its own mutable LiveData string; all start unset
 * and outlive the view that edits them.
 */
package com.bradetia.servicebridge.payment.savedcard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class NewSavedCardFragmentViewModel : ViewModel() {
  val nameOnCard = MutableLiveData<String>()
  val cardNumber = MutableLiveData<String>()
  val note = MutableLiveData<String>()
  val address =
    MutableLiveData<String>()
  val city = MutableLiveData<String>()
  val state = MutableLiveData<String>()
  val postalCode = MutableLiveData<String>()
}
