/*
 * Gives the fragment a paged flow of search results, backed by a Pager that builds
 * CustomerSearchItemPagingSource pages of 50 items. The last filter and its flow are cached, so
 * repeating the same search text returns the flow already collected instead of starting paging
 * over. isLoading starts as false and is exposed for others to update.
 */
package com.bradetia.servicebridge.customer.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.bradetia.servicebridge.customer.data.CustomerRepository
import com.bradetia.servicebridge.location.data.LocationRepository
import kotlinx.coroutines.flow.Flow

class CustomerSearchFragmentViewModel(
    private val customerRepository: CustomerRepository,
    private val locationRepository: LocationRepository
) : ViewModel() {

    private var currentFilter: String? = null

    private var currentSearchResult: Flow<PagingData<CustomerSearchItem>>? = null

    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    fun search(
        filter: String,
        filterForTimeLogging: Boolean
    ): Flow<PagingData<CustomerSearchItem>> {
        val lastResult = currentSearchResult
        // Only the filter text is compared. A call with the same text but a different
        // filterForTimeLogging returns the earlier flow.
        if (currentFilter == filter && lastResult != null) {
            return lastResult
        }
        currentFilter = filter
        // The factory lambda builds a new paging source each time the pager refreshes, and each
        // source uses this call's filter and flag.
        val newResult: Flow<PagingData<CustomerSearchItem>> = Pager(
            config = PagingConfig(pageSize = 50),
            pagingSourceFactory = {
                CustomerSearchItemPagingSource(
                    filter,
                    filterForTimeLogging,
                    customerRepository,
                    locationRepository
                )
            }
        ).flow
        currentSearchResult = newResult
        return newResult
    }
}
