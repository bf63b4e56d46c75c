/*
 * Loads the payment history for the customer on the selected job and exposes it as LiveData,
 * together with loading and error flags. reload runs the network call on the IO dispatcher,
 * compares the result with the list already shown, and posts new items only when they differ. A
 * failed load leaves the previous items in place and only sets the error flag. The loading flag is
 * raised on the calling thread and cleared on the main thread whatever the outcome.
 */
package com.bradetia.servicebridge.payment.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bradetia.core.applciation.CoreApplication
import com.bradetia.core.network.NetworkService
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.payment.history.data.HistoryPayment
import com.bradetia.servicebridge.payment.history.network.RetrievePaymentHistoryRequest
import com.bradetia.servicebridge.payment.history.network.RetrievePaymentHistoryResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaymentHistoryViewModel : ViewModel() {

    private val _items = MutableLiveData<List<HistoryPayment>>()
    private val _isLoading = MutableLiveData<Boolean>()
    val items: LiveData<List<HistoryPayment>> = _items
    val isLoading: LiveData<Boolean> = _isLoading
    private val _isLoadingError = MutableLiveData<Boolean>()
    val isLoadingError: LiveData<Boolean> = _isLoadingError

    /**
     * Loading begins as soon as the view model is created, so the first observers already see
     * isLoading as true.
     */
    init {
        reload()
    }

    fun reload() {
        // This uses .value rather than postValue, so reload must be called on the main thread.
        _isLoading.value = true
        // Captured before the request so that the comparison below trusts the old list only if the
        // previous load succeeded. The value is null before any load has finished, and null counts
        // as not succeeded.
        val loadingErrorBefore = _isLoadingError.value
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val appController = AppGlobal.getInstance().GC
                    // An exception from the job lookup or the request falls through to the catch
                    // below, which sets the error flag.
                    val customerId = appController.findJob(appController.selectedJobId).customerID
                    val resp = CoreApplication.get()
                        .requestService(NetworkService::class.java)
                        .makeRequest(
                            RetrievePaymentHistoryRequest(customerId),
                            RetrievePaymentHistoryResponse::class.java
                        )
                    withContext(Dispatchers.Default) {
                        if (resp.isNetworkSuccess && resp.isApiSuccess) {
                            _isLoadingError.postValue(false)
                            val newItems = resp.historyPayments
                            val oldValue = _items.value
                            // skip the update when the same payments are already shown
                            var identicalContent = loadingErrorBefore == false &&
                                    oldValue != null && oldValue.isNotEmpty() && oldValue.size == newItems.size
                            if(identicalContent) {
                                for(i in 0 until oldValue!!.size) {
                                    if (newItems[i].id != oldValue[i].id) {
                                        identicalContent = false
                                        break
                                    }
                                }
                            }
                            if (!identicalContent) {
                                _items.postValue(newItems)
                            }
                        } else {
                            // Items are left untouched, so the previous list stays visible
                            // alongside the error flag.
                            _isLoadingError.postValue(true)
                        }
                    }
                } catch (e: Exception) {
                    _isLoadingError.postValue(true)
                } finally {
                    // The block switches to Main because .value must be set on the main thread.
                    // finally runs after success, API failure and exceptions alike.
                    withContext(Dispatchers.Main) {
                        _isLoading.value = false
                    }
                }
            }

        }
    }

}
