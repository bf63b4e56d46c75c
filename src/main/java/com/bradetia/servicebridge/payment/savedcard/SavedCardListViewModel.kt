/*
 * Loads the saved cards for the customer of the currently selected job and exposes them as
 * LiveData read from SavedCardRepository. On creation it stores an empty list for that customer,
 * binds items to the repository's LiveData for that customer and starts a load. Each load runs the
 * network request on the IO dispatcher and then returns to the main thread. There it clears the
 * loading flag and either saves the returned cards to the repository, which updates items, or
 * records the error message and raises the error flag. reload and refresh start further loads.
 */
package com.bradetia.servicebridge.payment.savedcard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bradetia.core.applciation.CoreApplication
import com.bradetia.core.network.NetworkService
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.payment.savedcard.data.SavedCard
import com.bradetia.servicebridge.payment.savedcard.data.SavedCardRepository
import com.bradetia.servicebridge.payment.savedcard.network.RetrieveSavedCardListRequest
import com.bradetia.servicebridge.payment.savedcard.network.RetrieveSavedCardListResponse

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SavedCardListViewModel(private val _savedCardRepository: SavedCardRepository) : ViewModel() {
    //region Loading
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    private val _isLoadingError = MutableLiveData<Boolean>()
    val isLoadingError: LiveData<Boolean> get() = _isLoadingError

    /**
     * Not observable: read it once isLoadingError turns true, because it is assigned just before
     * that flag is set.
     */
    val errorMessage: String? get() = _errorMessage
    private var _errorMessage: String? = null
    //endregion


    //region Collection
    val items: LiveData<List<SavedCard>>
    //endregion


    //region Lifecycle
    fun reload() {
        load()
    }

    /** Reloads when subscribed, on the main thread. */
    fun refresh(): Completable = Completable.fromAction { reload() }.subscribeOn(AndroidSchedulers.mainThread())
    //endregion


    //region Implementation
    private val _customerId: Long

    //region Lifecycle
    init {
        val customerId = AppGlobal.getInstance().GC.run {
            findJob(selectedJobId)
        }.customerID.also { _customerId = it }

        // Storing an empty list before binding makes items start out empty, rather than showing
        // cards kept from an earlier load, until the first response arrives.
        _savedCardRepository.saveCardsForCustomer(customerId, emptyList())
        items = _savedCardRepository.getSavedCardsForCustomer(customerId)
        load()
    }
    //endregion

    private fun load() {
        _isLoading.value = true

        // The customer ID is looked up again here instead of taken from _customerId, so each load
        // uses whichever job is selected when it is called.
        val customerId = AppGlobal.getInstance().GC.run {
            findJob(selectedJobId)
        }.customerID

        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                CoreApplication.get().requestService(NetworkService::class.java)
                    .makeRequest(
                        RetrieveSavedCardListRequest(customerId),
                        RetrieveSavedCardListResponse::class.java
                    )
            }

            // After withContext the coroutine is back on the main thread, so LiveData values can
            // be set directly; loading ends before either result branch runs.
            _isLoading.value = false

            if (response.isApiSuccess) {
                _isLoadingError.value = false
                _savedCardRepository.saveCardsForCustomer(customerId, response.savedCards)
            }
            else {
                _errorMessage = response.apiErrorMessage
                _isLoadingError.value = true
            }
        }
    }
    //endregion
}
