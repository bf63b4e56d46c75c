/*
 * Pairs one contact with the locations where it holds a role, each with an optional role name, a
 * primary flag, display text and an id.
 */
package com.bradetia.servicebridge.contact.ui.customercontactrolelist

import com.bradetia.servicebridge.contact.data.Contact

data class CustomerContactRoleItem(
    val contact: Contact,
    val locationRoles: List<LocationRole>
) {
    data class LocationRole(
        val role: String?,
        val isPrimaryContact: Boolean,
        val locationText: String,
        val locationId: Long
    )
}
