/*
 * Holds the entered amount and reference number of a non-card payment as observable LiveData
 * values that start unset.
 */
package com.bradetia.servicebridge.payment.noncardpayment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import java.math.BigDecimal

class NonCardPaymentViewModel : ViewModel() {
    val amount = MutableLiveData<BigDecimal>()
    val referenceNumber = MutableLiveData<String>()
}
