/*
 * Fills the customer and location repository fields of a CustomerEditFragment. injectMembers takes
 * one value from each stored provider per call and assigns them, customer first, through the
 * static inject_ methods. Those methods write the fragment's fields directly and can be used alone
 * when a value is already resolved. create builds the injector from the two providers, just as the
 * constructor does.
 */
package com.bradetia.servicebridge.customer.ui.edit;

import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.location.data.LocationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerEditFragment_MembersInjector implements MembersInjector<CustomerEditFragment> {
  private final Provider<CustomerRepository> _customerRepositoryProvider;

  private final Provider<LocationRepository> _locationRepositoryProvider;

  public CustomerEditFragment_MembersInjector(
      Provider<CustomerRepository> _customerRepositoryProvider,
      Provider<LocationRepository> _locationRepositoryProvider) {
    this._customerRepositoryProvider = _customerRepositoryProvider;
    this._locationRepositoryProvider = _locationRepositoryProvider;
  }

  public static MembersInjector<CustomerEditFragment> create(
      Provider<CustomerRepository> _customerRepositoryProvider,
      Provider<LocationRepository> _locationRepositoryProvider) {
    return new CustomerEditFragment_MembersInjector(_customerRepositoryProvider, _locationRepositoryProvider);
  }

  @Override
  public void injectMembers(CustomerEditFragment instance) {
    // If the customer provider throws, the location field is left untouched because the second
    // assignment never runs.
    inject_customerRepository(instance, _customerRepositoryProvider.get());
    inject_locationRepository(instance, _locationRepositoryProvider.get());
  }

  public static void inject_customerRepository(CustomerEditFragment instance,
      CustomerRepository _customerRepository) {
    instance._customerRepository = _customerRepository;
  }

  public static void inject_locationRepository(CustomerEditFragment instance,
      LocationRepository _locationRepository) {
    instance._locationRepository = _locationRepository;
  }
}
