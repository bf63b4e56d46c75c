/*
 * Keeps payment methods in memory, starting empty: set replaces the list and publishes it, while
 * getAll and getById read only what the last set stored.
 */
package com.bradetia.servicebridge.payment.paymentmethod.data.local

import androidx.lifecycle.MutableLiveData
import com.bradetia.servicebridge.payment.paymentmethod.data.DataSource
import com.bradetia.servicebridge.payment.paymentmethod.data.PaymentMethod

class PaymentMethodLocalDataSource : DataSource<PaymentMethod> {
  private val _liveData: MutableLiveData<List<PaymentMethod>>
  private var _data: List<PaymentMethod> = emptyList()

  init {
    _liveData = MutableLiveData(_data)
  }

  override suspend fun getAll(): List<PaymentMethod> {
    return _data
  }

  override suspend fun getById(id: Long): PaymentMethod? {
    return _data.find { it.id == id }
  }

  override suspend fun set(data: List<PaymentMethod>) {
    _data = data
    // Assigning LiveData value must run on the main thread, so callers of set need to be there.
    _liveData.value = data
  }

  override fun getAllLive(): MutableLiveData<List<PaymentMethod>> {
    return _liveData
  }
}
