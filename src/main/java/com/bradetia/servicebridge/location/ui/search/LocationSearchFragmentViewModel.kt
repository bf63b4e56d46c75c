/*
 * Builds the sorted location list for one customer. Setting liveCustomerId makes switchMap start a
 * liveData block on the IO dispatcher. That block loads the customer and its locations, then emits
 * items flagged as default service or billing location and tagged with a branch name. Only the
 * block for the latest id feeds items.
 */
package com.bradetia.servicebridge.location.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap

import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.customer.data.CustomerRepository
import com.bradetia.servicebridge.location.data.LocationRepository

import java.util.Locale

import kotlinx.coroutines.Dispatchers

class LocationSearchFragmentViewModel(
    private val customerRepository: CustomerRepository,
    private val locationRepository: LocationRepository
) : ViewModel() {
    /**
     * Nothing reaches items until this is set. Each set value, even a repeated id, builds a new
     * source and reruns the lookup.
     */
    val liveCustomerId: MutableLiveData<Long> = MutableLiveData()
    val items: LiveData<List<LocationListItem>> = liveCustomerId.switchMap { customerId ->
        liveData(context = Dispatchers.IO) {
            val customer = customerRepository.getById(customerId)
            val locations = locationRepository.getByCustomerId(customerId)
            // Clear the previous customer's list before the new items are built
            emit(emptyList())
            val globalController = AppGlobal.getInstance().GC
            // When branches are disabled, companyBranches stays null and every item's branchName
            // is null.
            val companyBranches = if (globalController.isCompanyBranchesEnabled())
                globalController.getCompanyBranches()
            else
                null
            // A null customer makes both flags false. The lowercased sort puts "apple" before
            // "Banana", which a plain sort would reverse.
            emit(
                locations
                    .map { location ->
                        LocationListItem(
                            location,
                            customer?.defaultServiceLocationId == location.id,
                            customer?.billingLocationId == location.id,
                            companyBranches?.find { it.id == location.branchId }?.name
                        )
                    }
                    .sortedBy { it.location.name.lowercase(Locale.getDefault()) },
            )
        }
    }
}
