/*
 * Exposes the repository's payment methods as LiveData, plus two boolean flags derived from its
 * refresh status: one is true on Fail, the other while InProgress.
 */
package com.bradetia.servicebridge.payment.paymentmethod

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map

import com.bradetia.servicebridge.payment.paymentmethod.data.PaymentMethod
import com.bradetia.servicebridge.payment.paymentmethod.data.PaymentMethodRepository

class PaymentMethodFragmentViewModel(private val _paymentMethodRepository: PaymentMethodRepository) : ViewModel() {

    /**
     * The liveData builder starts only once items gains an active observer, then forwards every
     * repository emission.
     */
    val items: LiveData<List<PaymentMethod>> = liveData {
        emitSource(_paymentMethodRepository.getAllLive())
    }
    val isDataLoadingError = _paymentMethodRepository.getRefreshStatus().map { it == PaymentMethodRepository.RefreshStatus.Fail }
    val isDataLoading = _paymentMethodRepository.getRefreshStatus().map { it == PaymentMethodRepository.RefreshStatus.InProgress }
}
