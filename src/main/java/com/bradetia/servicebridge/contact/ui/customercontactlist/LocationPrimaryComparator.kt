/*
 * Ranks locations by whether their id equals the view model's selected location id.
 */
package com.bradetia.servicebridge.contact.ui.customercontactlist

import com.bradetia.servicebridge.location.data.Location
import kotlin.comparisons.compareValues

// Puts the currently selected location first.
class LocationPrimaryComparator(private val viewModel: CustomerContactListFragmentViewModel) :
    Comparator<Location> {
    override fun compare(o1: Location, o2: Location): Int {
        // Reads _locationId on each comparison. Passing o2's test first puts the match before the
        // others.
        return compareValues(
            o2.id == viewModel._locationId,
            o1.id == viewModel._locationId
        )
    }

}
