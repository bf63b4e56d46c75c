/*
 * Fills the two repository fields of a LinkGateActivity from providers held since construction.
 * create and the constructor only store the providers. injectMembers then asks each provider for
 * an instance and passes it to the matching static inject method, which assigns the activity field
 * directly.
 */
package com.bradetia.servicebridge;

import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.location.data.LocationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinkGateActivity_MembersInjector implements MembersInjector<LinkGateActivity> {
  private final Provider<CustomerRepository> _customerRepositoryProvider;

  private final Provider<LocationRepository> _locationRepositoryProvider;

  public LinkGateActivity_MembersInjector(
      Provider<CustomerRepository> _customerRepositoryProvider,
      Provider<LocationRepository> _locationRepositoryProvider) {
    this._customerRepositoryProvider = _customerRepositoryProvider;
    this._locationRepositoryProvider = _locationRepositoryProvider;
  }

  public static MembersInjector<LinkGateActivity> create(
      Provider<CustomerRepository> _customerRepositoryProvider,
      Provider<LocationRepository> _locationRepositoryProvider) {
    return new LinkGateActivity_MembersInjector(_customerRepositoryProvider, _locationRepositoryProvider);
  }

  @Override
  public void injectMembers(LinkGateActivity instance) {
    // Each injectMembers call calls get() once per provider, customer repository first and then
    // location. The providers' own bindings decide whether two activities end up sharing an
    // instance.
    inject_customerRepository(instance, _customerRepositoryProvider.get());
    inject_locationRepository(instance, _locationRepositoryProvider.get());
  }

  public static void inject_customerRepository(LinkGateActivity instance,
      CustomerRepository _customerRepository) {
    instance._customerRepository = _customerRepository;
  }

  public static void inject_locationRepository(LinkGateActivity instance,
      LocationRepository _locationRepository) {
    instance._locationRepository = _locationRepository;
  }
}
