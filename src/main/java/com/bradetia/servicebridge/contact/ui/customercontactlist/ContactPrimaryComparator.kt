/*
 * Ranks two location contacts by whether each one's contact is the location's primary contact,
 * matched by id in the given contact list.
 */
package com.bradetia.servicebridge.contact.ui.customercontactlist

import com.bradetia.servicebridge.contact.data.Contact
import com.bradetia.servicebridge.location.data.Location
import com.bradetia.servicebridge.locationcontact.data.LocationContact
import kotlin.comparisons.compareValues

// Puts the location's primary contact first.
class ContactPrimaryComparator(
    private val contacts: List<Contact>, private val location: Location
) : Comparator<LocationContact> {
    override fun compare(o1: LocationContact, o2: LocationContact): Int {
        // The arguments are swapped (o2 first) so that a true result sorts first. For example, if
        // o1 is primary and o2 is not, compareValues(false, true) is negative, so o1 comes first.
        return compareValues(
            contacts.firstOrNull { it.id == o2.contactId }?.id == location.primaryContactId,
            contacts.firstOrNull { it.id == o1.contactId }?.id == location.primaryContactId
        )
    }

}
