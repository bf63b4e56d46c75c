/*
 * Dagger members injector that fills three repository fields of a CustomerSelection. injectMembers
 * calls get on each provider in a fixed order, customer, then location, then contact, and writes
 * each result into its field through a static setter. The static setters can also be called with
 * values directly, without an injector instance.
 */
package com.bradetia.sb.ui.state;

import com.bradetia.servicebridge.contact.data.ContactRepository;
import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.location.data.LocationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerSelection_MembersInjector implements MembersInjector<CustomerSelection> {
    private final Provider<ContactRepository> _contactRepositoryProvider;
    private final Provider<CustomerRepository> _customerRepositoryProvider;
    private final Provider<LocationRepository> _locationRepositoryProvider;

    /**
     * The parameter order is customer, location, contact, which differs from the order the fields
     * are declared in; create uses the same order.
     */
    public CustomerSelection_MembersInjector(Provider<CustomerRepository> provider, Provider<LocationRepository> provider2, Provider<ContactRepository> provider3) {
        this._customerRepositoryProvider = provider;
        this._locationRepositoryProvider = provider2;
        this._contactRepositoryProvider = provider3;
    }

    public static MembersInjector<CustomerSelection> create(Provider<CustomerRepository> provider, Provider<LocationRepository> provider2, Provider<ContactRepository> provider3) {
        return new CustomerSelection_MembersInjector(provider, provider2, provider3);
    }

    @Override
    public void injectMembers(CustomerSelection customerSelection) {
        // Each call to injectMembers fetches new values from the providers, so injecting twice can
        // replace the repositories if the bindings are not shared.
        inject_customerRepository(customerSelection, this._customerRepositoryProvider.get());
        inject_locationRepository(customerSelection, this._locationRepositoryProvider.get());
        inject_contactRepository(customerSelection, this._contactRepositoryProvider.get());
    }

    public static void inject_customerRepository(CustomerSelection customerSelection, CustomerRepository customerRepository) {
        customerSelection._customerRepository = customerRepository;
    }

    public static void inject_locationRepository(CustomerSelection customerSelection, LocationRepository locationRepository) {
        customerSelection._locationRepository = locationRepository;
    }

    public static void inject_contactRepository(CustomerSelection customerSelection, ContactRepository contactRepository) {
        customerSelection._contactRepository = contactRepository;
    }
}
