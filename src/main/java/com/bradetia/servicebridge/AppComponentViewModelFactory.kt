/*
 * Builds the app's view models that need repositories. ViewModelProvider calls create with the
 * requested class, and the factory passes the repositories it was constructed with to the matching
 * constructor. Each call creates a new instance, and both search view models share the customer
 * and location repositories.
 */
package com.bradetia.servicebridge

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bradetia.servicebridge.contact.data.ContactRepository
import com.bradetia.servicebridge.contact.ui.customercontactlist.CustomerContactListFragmentViewModel
import com.bradetia.servicebridge.customer.data.CustomerRepository
import com.bradetia.servicebridge.customer.search.CustomerSearchFragmentViewModel
import com.bradetia.servicebridge.location.data.LocationRepository
import com.bradetia.servicebridge.location.ui.search.LocationSearchFragmentViewModel
import com.bradetia.servicebridge.locationcontact.data.LocationContactRepository

class AppComponentViewModelFactory(private val customerRepository: CustomerRepository,
                                   private val locationRepository: LocationRepository,
                                   private val contactRepository: ContactRepository,
                                   private val locationContactRepository: LocationContactRepository,
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Classes are compared for exact equality, so a subclass of a listed view model is not
        // matched and falls through to NewInstanceFactory's no-argument creation. The unchecked
        // casts hold because each branch builds exactly the class it matched.
        return when {
            modelClass == CustomerSearchFragmentViewModel::class.java -> CustomerSearchFragmentViewModel(customerRepository, locationRepository) as T
            modelClass == LocationSearchFragmentViewModel::class.java -> LocationSearchFragmentViewModel(customerRepository, locationRepository) as T
            // And here we are passing needed repositories to CustomerContactListFragmentViewModel.
            modelClass == CustomerContactListFragmentViewModel::class.java -> CustomerContactListFragmentViewModel(locationRepository, contactRepository, locationContactRepository) as T
            else -> super.create(modelClass) // assume all other models have no-arg constructors
        }
    }
}
