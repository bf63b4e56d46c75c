/*
 * Orders locations by a wrapped comparator and breaks its ties by name. Names are lowercased in
 * the default locale, so "b" and "B" compare equal.
 */
package com.bradetia.servicebridge.contact.ui.customercontactlist

import com.bradetia.servicebridge.location.data.Location
import java.util.Locale
import kotlin.comparisons.compareValues

class LocationNameComparator(private val comparator: Comparator<Location>) : Comparator<Location> {
    override fun compare(o1: Location, o2: Location): Int {
        var compareResult = comparator.compare(o1, o2)

        // Names decide the order only when the wrapped comparator returns 0.
        if (compareResult == 0) {
            compareResult = compareValues(
                o1.name.lowercase(Locale.getDefault()),
                o2.name.lowercase(Locale.getDefault())
            )
        }

        return compareResult
    }

}
