/*
 * Builds a list for one customer that pairs each contact with its roles at locations, loading on
 * the IO dispatcher. The repositories are injected from the application component during
 * construction. customerId must be set before liveItems is read. Contacts are sorted by name,
 * their location links are fetched by contact id, and the linked locations are fetched and keyed
 * by id to build each role.
 */
package com.bradetia.servicebridge.contact.ui.customercontactrolelist

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.bradetia.core.applciation.CoreApplication
import com.bradetia.servicebridge.ServiceBridgeApplication
import com.bradetia.servicebridge.contact.data.ContactRepository
import com.bradetia.servicebridge.location.data.LocationRepository
import com.bradetia.servicebridge.location.data.nameAndAddressSingleLine
import com.bradetia.servicebridge.locationcontact.data.LocationContactRepository

import kotlinx.coroutines.Dispatchers

class CustomerContactRoleListFragmentViewModel {

    /**
     * When null, liveItems emits an empty list.
     */
    var customerId: Long? = null

    lateinit var _contactRepository: ContactRepository

    lateinit var _locationContactRepository: LocationContactRepository

    lateinit var _locationRepository: LocationRepository

    init {
        val application = CoreApplication.get() as ServiceBridgeApplication
        application.appComponent.inject(this)
    }

    val liveItems: LiveData<List<CustomerContactRoleItem>>
        get() = liveData(Dispatchers.IO) {
            customerId?.let { customerId ->
                val contacts = _contactRepository.getByCustomerId(customerId).sortedWith(ContactNameComparator())
                val locationContacts = _locationContactRepository.getByContactIds(contacts.map { it.id })
                // Keyed by id, so a link whose location was not returned finds no entry.
                val locations = _locationRepository.getByIds(locationContacts.map { it.locationId }).map { it.id to it }.toMap()

                emit(contacts.map { contact ->
                    CustomerContactRoleItem(
                        contact,
                        locationContacts.filter { it.contactId == contact.id }.mapNotNull { locationContact ->
                            locations[locationContact.locationId]?.let { location ->
                                CustomerContactRoleItem.LocationRole(
                                    locationId = location.id,
                                    locationText = location.nameAndAddressSingleLine(" - "),
                                    role = locationContact.role,
                                    isPrimaryContact = location.primaryContactId != null && location.primaryContactId == contact.id)
                            }
                        }
                    )
                })
            } ?: run {
                emit(listOf())
            }
        }
}
