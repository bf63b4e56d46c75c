/*
 * Fills the three repository fields of an EquipmentItemGeneralFragment from the providers it was
 * built with. create and the constructor only store the providers. injectMembers calls get() on
 * each provider for every injection, in the order contact, location, customer. The static inject_
 * methods assign one field each and can be called on their own, for example to set a single
 * repository.
 */
package com.bradetia.sb.ui.fragment.equipment;

import com.bradetia.servicebridge.contact.data.ContactRepository;
import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.location.data.LocationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EquipmentItemGeneralFragment_MembersInjector implements MembersInjector<EquipmentItemGeneralFragment> {
  private final Provider<ContactRepository> _contactRepositoryProvider;

  private final Provider<LocationRepository> _locationRepositoryProvider;

  private final Provider<CustomerRepository> _customerRepositoryProvider;

  public EquipmentItemGeneralFragment_MembersInjector(
      Provider<ContactRepository> _contactRepositoryProvider,
      Provider<LocationRepository> _locationRepositoryProvider,
      Provider<CustomerRepository> _customerRepositoryProvider) {
    this._contactRepositoryProvider = _contactRepositoryProvider;
    this._locationRepositoryProvider = _locationRepositoryProvider;
    this._customerRepositoryProvider = _customerRepositoryProvider;
  }

  public static MembersInjector<EquipmentItemGeneralFragment> create(
      Provider<ContactRepository> _contactRepositoryProvider,
      Provider<LocationRepository> _locationRepositoryProvider,
      Provider<CustomerRepository> _customerRepositoryProvider) {
    return new EquipmentItemGeneralFragment_MembersInjector(_contactRepositoryProvider, _locationRepositoryProvider, _customerRepositoryProvider);
  }

  /**
   * Each call takes fresh values from the providers, so whether instances are shared depends on
   * the providers' own scoping.
   */
  @Override
  public void injectMembers(EquipmentItemGeneralFragment instance) {
    inject_contactRepository(instance, _contactRepositoryProvider.get());
    inject_locationRepository(instance, _locationRepositoryProvider.get());
    inject_customerRepository(instance, _customerRepositoryProvider.get());
  }

  /**
   * Assigns the field directly, so it must be visible from this package.
   */
  public static void inject_contactRepository(
      EquipmentItemGeneralFragment instance, ContactRepository _contactRepository) {
    instance._contactRepository = _contactRepository;
  }

  public static void inject_locationRepository(
      EquipmentItemGeneralFragment instance,
      LocationRepository _locationRepository) {
    instance._locationRepository = _locationRepository;
  }

  public static void inject_customerRepository(
      EquipmentItemGeneralFragment instance,
      CustomerRepository _customerRepository) {
    instance._customerRepository = _customerRepository;
  }
}
