/*
 * Holds the receipt email that the fragment seeds and the layout binds.
 */
package com.bradetia.servicebridge.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PaymentSuccessFragmentViewModel : ViewModel() {
    val email = MutableLiveData<String>()
}
