/*
 * Loads one page of customer search results, keyed by item offset, and turns each customer into a
 * row with a title, subtitle and past-due flag. For each page it looks for one location per
 * customer in three passes. First it checks default service locations that match the filter. Next
 * it checks any filter-matching location found by customer ID. Last it fetches the remaining
 * default locations by ID without the filter. The subtitle is the location's name and address,
 * plus the branch name when company branches are enabled. A page shorter than the requested size
 * ends paging, and no previous key is ever given.
 */
package com.bradetia.servicebridge.customer.search

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.customer.data.Customer
import com.bradetia.servicebridge.customer.data.CustomerRepository
import com.bradetia.servicebridge.customer.data.fullName
import com.bradetia.servicebridge.location.data.LocationRepository
import com.bradetia.servicebridge.location.data.nameAndAddressMultiline

class CustomerSearchItemPagingSource(
    private val filter: String,
    private val filterForTimeLogging: Boolean,
    private val customerRepository: CustomerRepository,
    private val locationRepository: LocationRepository
) : PagingSource<Int, CustomerSearchItem>() {

    override fun getRefreshKey(state: PagingState<Int, CustomerSearchItem>): Int? {
        return state.anchorPosition
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CustomerSearchItem> {
        // The first load has no key, so it starts at offset 0.
        val start = params.key ?: 0
        val limit = params.loadSize

        // The key is the item offset: key 100 starts after the first 100 customers.
        val customers = customerRepository.searchCustomers(
            filter, filterForTimeLogging, start, params.loadSize
        )
        val customerIds = customers.map { it.id }

        val defaultLocationIds = customers.mapNotNull { it.defaultServiceLocationId }

        val locations = locationRepository.searchLocationsByLocationIds(
            filter, defaultLocationIds.distinct()
        )

        // associateBy keeps the last location for a customer if several share a customerId. The
        // map is mutable so the later passes can add to it.
        val customerToLocationMap = locations.associateBy { it.customerId }.toMutableMap()

        // Subtracting the key set from the list keeps the customers' page order.
        val customerIdsMissingLocation = customerIds - customerToLocationMap.keys

        val fallbackLocationsList =
            locationRepository.searchLocationsByCustomerIds(filter, customerIdsMissingLocation)

        // This pass only fills gaps, so it never replaces a match from the first pass. If several
        // fallback locations share a customer, the first one wins.
        fallbackLocationsList.forEach { location ->
            if (!customerToLocationMap.containsKey(location.customerId)) {
                customerToLocationMap[location.customerId] = location
            }
        }

        val customerIdsMissingLocationAfterSearchByIds = customerIds - customerToLocationMap.keys

        val customersWithoutLocations =
            customers.filter { customerIdsMissingLocationAfterSearchByIds.contains(it.id) }

        val defaultServiceLocationIdsForCustomersWithoutLocations =
            customersWithoutLocations.mapNotNull { it.defaultServiceLocationId }

        // This pass skips the filter, so customers whose default location does not match the text
        // still get an address line.
        val defaultServiceLocationsForCustomersWithoutLocations =
            locationRepository.getByIds(defaultServiceLocationIdsForCustomersWithoutLocations)
        defaultServiceLocationsForCustomersWithoutLocations.forEach { location ->
            customerToLocationMap[location.customerId] = location
        }
        val customerToLocationMapFinal = customerToLocationMap
        val gc = AppGlobal.getInstance().GC

        // A null list turns off the branch lookup for every row.
        val allCompanyBranches = if (gc.isCompanyBranchesEnabled) gc.companyBranches else null
        val pastDuePolicy = gc.pastDuePolicy

        val result = customers.map { customer ->
            val customerLocation = customerToLocationMapFinal[customer.id]
            val companyBranch = if (customerLocation != null && allCompanyBranches != null) {
                val branchNr = customerLocation.branchId
                // A location with no branchId matches no branch.
                allCompanyBranches.firstOrNull { branchNr != null && it.id == branchNr }
            } else {
                null
            }
            val customerAddressText = customerLocation?.nameAndAddressMultiline ?: ""
            val customerWithBranchText =
                if (companyBranch != null && !companyBranch.name.isNullOrBlank()) {
                    // With no address the subtitle is just "Branch: <name>". Otherwise the branch
                    // goes on a new line below the address.
                    val separator = if (customerAddressText.isBlank()) "" else "\n"
                    customerAddressText + separator + "Branch: ${companyBranch.name}"
                } else {
                    customerAddressText
                }

            // Under the Hide policy every row is not past due. Any other policy uses the
            // customer's own flag.
            val isPastDue =
                if (pastDuePolicy != Customer.PastDuePolicy.Hide) customer.isPastDue else false

            CustomerSearchItem(
                customerId = customer.id,
                title = customer.fullName,
                subtitle = customerWithBranchText,
                isPastDue = isPastDue
            )
        }
        // With loadSize 50 at start 100, a page of 50 items gives nextKey 150, and a page of 37
        // items gives null, which ends paging.
        val nextKey = if (result.size < limit) {
            null // next page does not exist
        } else {
            start + result.size // next page exists
        }

        return LoadResult.Page(
            data = result,
            prevKey = null,
            nextKey = nextKey
        )
    }
}
