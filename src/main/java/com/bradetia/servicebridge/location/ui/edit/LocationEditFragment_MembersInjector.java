/*
 * Sets the customerRepository and locationRepository fields of a LocationEditFragment from two
 * providers. injectMembers fetches one instance from each provider and passes it to the matching
 * static setter. The setters assign the fields directly, so those fields must not be private and
 * must be reachable from this package. The setters can also be called on their own to place
 * ready-made repositories into a fragment.
 */
package com.bradetia.servicebridge.location.ui.edit;

import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.location.data.LocationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationEditFragment_MembersInjector implements MembersInjector<LocationEditFragment> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  public LocationEditFragment_MembersInjector(Provider<CustomerRepository> customerRepositoryProvider, Provider<LocationRepository> locationRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  public static MembersInjector<LocationEditFragment> create(Provider<CustomerRepository> customerRepositoryProvider, Provider<LocationRepository> locationRepositoryProvider) {
    return new LocationEditFragment_MembersInjector(customerRepositoryProvider, locationRepositoryProvider);
  }

  @Override
  public void injectMembers(LocationEditFragment instance) {
    // Each provider is asked once per call, so injecting the same fragment again replaces both
    // fields with whatever the providers return that time.
    injectCustomerRepository(instance, customerRepositoryProvider.get());
    injectLocationRepository(instance, locationRepositoryProvider.get());
  }

  public static void injectCustomerRepository(LocationEditFragment instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectLocationRepository(LocationEditFragment instance, LocationRepository locationRepository) {
    instance.locationRepository = locationRepository;
  }
}
