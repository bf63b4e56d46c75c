/*
 * Dagger members injector that fills the four repository fields of a CustomerGeneralFragment from
 * the Providers passed to it. The constructor or create captures the providers. injectMembers then
 * asks each provider for an instance and hands it to the matching static inject_ method, which
 * assigns the field directly. The fields are written by plain assignment from this package, so
 * they must not be private in CustomerGeneralFragment.
 */
package com.bradetia.sb.ui.fragment;

import com.bradetia.servicebridge.contact.data.ContactRepository;
import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.location.data.LocationRepository;
import com.bradetia.servicebridge.locationcontact.data.LocationContactRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerGeneralFragment_MembersInjector implements MembersInjector<CustomerGeneralFragment> {
    private final Provider<CustomerRepository> _customerRepositoryProvider;

    private final Provider<LocationRepository> _locationRepositoryProvider;

    private final Provider<ContactRepository> _contactRepositoryProvider;

    private final Provider<LocationContactRepository> _locationContactRepositoryProvider;

    /**
     * Stores the providers without calling them, so no repository is obtained until injectMembers
     * runs.
     */
    public CustomerGeneralFragment_MembersInjector(Provider<CustomerRepository> _customerRepositoryProvider,
            Provider<LocationRepository> _locationRepositoryProvider,
            Provider<ContactRepository> _contactRepositoryProvider,
            Provider<LocationContactRepository> _locationContactRepositoryProvider) {
        this._customerRepositoryProvider = _customerRepositoryProvider;
        this._locationRepositoryProvider = _locationRepositoryProvider;
        this._contactRepositoryProvider = _contactRepositoryProvider;
        this._locationContactRepositoryProvider = _locationContactRepositoryProvider;
    }

    /**
     * Static factory taking the same arguments in the same order as the constructor.
     */
    public static MembersInjector<CustomerGeneralFragment> create(
            Provider<CustomerRepository> _customerRepositoryProvider,
            Provider<LocationRepository> _locationRepositoryProvider,
            Provider<ContactRepository> _contactRepositoryProvider,
            Provider<LocationContactRepository> _locationContactRepositoryProvider) {
        return new CustomerGeneralFragment_MembersInjector(_customerRepositoryProvider, _locationRepositoryProvider, _contactRepositoryProvider, _locationContactRepositoryProvider);
    }

    /**
     * Calls get() on each provider once per injected fragment, in customer, location, contact,
     * location-contact order; whether a call returns a new or a shared repository depends on the
     * provider.
     */
    @Override
    public void injectMembers(CustomerGeneralFragment instance) {
        inject_customerRepository(instance, _customerRepositoryProvider.get());
        inject_locationRepository(instance, _locationRepositoryProvider.get());
        inject_contactRepository(instance, _contactRepositoryProvider.get());
        inject_locationContactRepository(instance, _locationContactRepositoryProvider.get());
    }

    /**
     * Each static setter assigns a single field and can be used on its own, for example to set one
     * repository without the rest.
     */
    public static void inject_customerRepository(CustomerGeneralFragment instance,
            CustomerRepository _customerRepository) {
        instance._customerRepository = _customerRepository;
    }

    public static void inject_locationRepository(CustomerGeneralFragment instance,
            LocationRepository _locationRepository) {
        instance._locationRepository = _locationRepository;
    }

    public static void inject_contactRepository(CustomerGeneralFragment instance,
            ContactRepository _contactRepository) {
        instance._contactRepository = _contactRepository;
    }

    public static void inject_locationContactRepository(CustomerGeneralFragment instance,
            LocationContactRepository _locationContactRepository) {
        instance._locationContactRepository = _locationContactRepository;
    }
}
