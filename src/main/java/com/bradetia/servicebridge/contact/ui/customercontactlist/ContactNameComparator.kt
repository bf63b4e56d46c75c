/*
 * Orders location contacts by the wrapped comparator and, only when it ties, by the matching
 * contact's full name, lowercased in the default locale so that case is ignored.
 */
package com.bradetia.servicebridge.contact.ui.customercontactlist

import com.bradetia.servicebridge.contact.data.Contact
import com.bradetia.servicebridge.contact.data.fullName
import com.bradetia.servicebridge.locationcontact.data.LocationContact
import java.util.Locale
import kotlin.comparisons.compareValues

class ContactNameComparator(
    private val comparator: Comparator<LocationContact>,
    private val contacts: List<Contact>
) : Comparator<LocationContact> {
    override fun compare(o1: LocationContact, o2: LocationContact): Int {
        var compareResult = comparator.compare(o1, o2)

        if (compareResult == 0) {
            // Names are looked up by contactId on each call. If a link has no match in contacts,
            // its name is null, and compareValues sorts it before any named contact.
            compareResult = compareValues(
                contacts.firstOrNull { it.id == o1.contactId }?.fullName?.lowercase(Locale.getDefault()),
                contacts.firstOrNull { it.id == o2.contactId }?.fullName?.lowercase(Locale.getDefault())
            )
        }

        return compareResult
    }

}
