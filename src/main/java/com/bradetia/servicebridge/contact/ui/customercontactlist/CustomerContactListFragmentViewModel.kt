/*
 * Builds the flat customer contact list for display. It loads the customer's contacts, locations
 * and location-contact links, then emits a separator per location followed by that location's
 * contacts. Contacts linked to no location are grouped last under "No Location".
 */
package com.bradetia.servicebridge.contact.ui.customercontactlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.bradetia.servicebridge.contact.data.ContactRepository
import com.bradetia.servicebridge.contact.data.fullName
import com.bradetia.servicebridge.contact.data.infoMultiline
import com.bradetia.servicebridge.location.data.LocationRepository
import com.bradetia.servicebridge.locationcontact.data.LocationContactRepository
import kotlinx.coroutines.Dispatchers

class CustomerContactListFragmentViewModel(
    private val _locationRepository: LocationRepository,
    private val _contactRepository: ContactRepository,
    private val _locationContactRepository: LocationContactRepository
) : ViewModel() {
    /**
     * Both ids stay 0 until setCustomerIdAndLocationId is called.
     */
    private var _customerId: Long = 0

    /**
     * Must be called before liveItems is read, because the load uses these ids.
     */
    fun setCustomerIdAndLocationId(customerId: Long, locationId: Long) {
        this._customerId = customerId
        this._locationId = locationId
    }

    /**
     * Read by LocationPrimaryComparator while the locations are sorted.
     */
    internal var _locationId: Long = 0

    /**
     * Each read of this property creates a new LiveData that loads on the IO dispatcher and emits
     * one list.
     */
    val liveItems: LiveData<List<CustomerContactListItem>> get() = liveData(Dispatchers.IO) {
        val contacts = _contactRepository.getByCustomerId(_customerId)
        // The selected location sorts first, then the rest by name, ignoring case.
        val locations =
            _locationRepository.getByCustomerId(_customerId).sortedWith(
                LocationNameComparator(
                    LocationPrimaryComparator(this@CustomerContactListFragmentViewModel)
                )
            )
        // Fetches the links for all locations in one call and filters them per location below.
        val locationContacts =
            _locationContactRepository.getByLocationIds(locations.map { it.id })

        val result = mutableListOf<CustomerContactListItem>()

        for (location in locations) {
            val ls =
                locationContacts.filter { it.locationId == location.id }
                    .sortedWith(
                        ContactNameComparator(
                            ContactPrimaryComparator(contacts, location), contacts
                        )
                    )
            // A location with no linked contacts gets no separator.
            if (ls.isNotEmpty()) {
                result.add(CustomerContactListItem.Separator(location.name))
                result.addAll(ls.map { lc ->
                    val isPrimary = lc.contactId == location.primaryContactId
                    // first throws NoSuchElementException if a link points to a contact missing
                    // from the customer's contacts.
                    val contactTitle = contacts.first { it.id == lc.contactId }.fullName
                    val contactSubtitle = contacts.first { it.id == lc.contactId }
                        .infoMultiline(lc.role)
                    CustomerContactListItem.CustomerContact(
                        lc.contactId, isPrimary, contactTitle, contactSubtitle
                    )
                })
            }
        }

        // A contact that is linked to any location is left out of this group. These contacts keep
        // the order the repository returned.
        val lastLs = contacts.filter { c ->
            locationContacts.none { lc -> lc.contactId == c.id }
        }

        if (lastLs.isNotEmpty()) {
            result.add(CustomerContactListItem.Separator("No Location"))
            result.addAll(lastLs.map { c ->
                val contactTitle = c.fullName
                // There is no location link here, so no role is passed.
                val contactSubtitle = c.infoMultiline(null)
                CustomerContactListItem.CustomerContact(
                    c.id, false, contactTitle, contactSubtitle
                )
            })
        }

        emit(result)
    }
}
