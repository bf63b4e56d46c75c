/*
 * Holds the cardholder name and postal code that the manual card form observes and edits.
 */
package com.bradetia.servicebridge.payment.manualcard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ManualCardPaymentFragmentViewModel : ViewModel() {
    val nameOnCard = MutableLiveData<String>()
    val postalCode = MutableLiveData<String>()
}
