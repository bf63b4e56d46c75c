/*
 * Sets the two repository fields of a CustomerTabFragment, taking one instance from each provider
 * on every injectMembers call; CustomerTabFragment.onAttach triggers this through the application
 * component.
 */
package com.bradetia.sb.ui.fragment;

import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.location.data.LocationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerTabFragment_MembersInjector implements MembersInjector<CustomerTabFragment> {
  /**
   * Asked once per injectMembers call; the result goes into _locationRepository.
   */
  private final Provider<LocationRepository> _locationRepositoryProvider;

  private final Provider<CustomerRepository> _customerRepositoryProvider;

  /**
   * Keeps the providers, not instances, so each injection asks them anew.
   */
  public CustomerTabFragment_MembersInjector(
      Provider<LocationRepository> _locationRepositoryProvider,
      Provider<CustomerRepository> _customerRepositoryProvider) {
    this._locationRepositoryProvider = _locationRepositoryProvider;
    this._customerRepositoryProvider = _customerRepositoryProvider;
  }

  /**
   * Static factory that returns a new injector wrapping the same two providers.
   */
  public static MembersInjector<CustomerTabFragment> create(
      Provider<LocationRepository> _locationRepositoryProvider,
      Provider<CustomerRepository> _customerRepositoryProvider) {
    return new CustomerTabFragment_MembersInjector(
        _locationRepositoryProvider, _customerRepositoryProvider);
  }

  @Override
  public void injectMembers(CustomerTabFragment instance) {
    // The location repository is assigned first, then the customer repository; neither depends on
    // the other.
    inject_locationRepository(instance, _locationRepositoryProvider.get());
    inject_customerRepository(instance, _customerRepositoryProvider.get());
  }

  /**
   * Static setters write the public fields directly and can be called without an injector
   * instance.
   */
  public static void inject_locationRepository(CustomerTabFragment instance,
      LocationRepository _locationRepository) {
    instance._locationRepository = _locationRepository;
  }

  public static void inject_customerRepository(CustomerTabFragment instance,
      CustomerRepository _customerRepository) {
    instance._customerRepository = _customerRepository;
  }
}
