/*
 * Row types for the customer contact list: a location heading, or a contact row carrying its
 * primary flag and display text.
 */
package com.bradetia.servicebridge.contact.ui.customercontactlist

sealed class CustomerContactListItem {
    data class Separator(val name: String) : CustomerContactListItem()
    data class CustomerContact(val contactId: Long, val isPrimary: Boolean, val title: String, val subtitle: String) : CustomerContactListItem()
}
