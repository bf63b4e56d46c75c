/*
 * Dagger members injector for EquipmentSearchFragment. It assigns the fragment's two public
 * repository fields, calling get() on each provider once per injectMembers call.
 */
package com.bradetia.servicebridge.equipment;

import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.location.data.LocationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EquipmentSearchFragment_MembersInjector implements MembersInjector<EquipmentSearchFragment> {
  private final Provider<CustomerRepository> _customerRepositoryProvider;

  private final Provider<LocationRepository> _locationRepositoryProvider;

  public EquipmentSearchFragment_MembersInjector(
      Provider<CustomerRepository> _customerRepositoryProvider,
      Provider<LocationRepository> _locationRepositoryProvider) {
    this._customerRepositoryProvider = _customerRepositoryProvider;
    this._locationRepositoryProvider = _locationRepositoryProvider;
  }

  /**
   * Static factory that returns the same injector as the constructor, built from the two
   * providers.
   */
  public static MembersInjector<EquipmentSearchFragment> create(
      Provider<CustomerRepository> _customerRepositoryProvider,
      Provider<LocationRepository> _locationRepositoryProvider) {
    return new EquipmentSearchFragment_MembersInjector(_customerRepositoryProvider, _locationRepositoryProvider);
  }

  @Override
  public void injectMembers(EquipmentSearchFragment instance) {
    inject_customerRepository(instance, _customerRepositoryProvider.get());
    inject_locationRepository(instance, _locationRepositoryProvider.get());
  }

  /**
   * Writes the field directly, which is why _customerRepository in the fragment is public.
   */
  public static void inject_customerRepository(EquipmentSearchFragment instance,
      CustomerRepository _customerRepository) {
    instance._customerRepository = _customerRepository;
  }

  public static void inject_locationRepository(EquipmentSearchFragment instance,
      LocationRepository _locationRepository) {
    instance._locationRepository = _locationRepository;
  }
}
