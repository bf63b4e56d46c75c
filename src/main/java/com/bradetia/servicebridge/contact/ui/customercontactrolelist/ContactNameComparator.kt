/*
 * Sorts contacts alphabetically by full name, ignoring case, so "ann Lee" comes before "Bob Ray".
 */
package com.bradetia.servicebridge.contact.ui.customercontactrolelist

import com.bradetia.servicebridge.contact.data.Contact
import com.bradetia.servicebridge.contact.data.getFullName

class ContactNameComparator : Comparator<Contact> {
    override fun compare(c1: Contact, c2: Contact): Int {
        return compareValues(c1.getFullName().lowercase(), c2.getFullName().lowercase())
    }
}
