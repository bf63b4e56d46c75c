/*
 * Injects three repositories into CustomerContactRoleListFragmentViewModel: location, contact and
 * location-contact. The constructor and create() only keep the providers, and injectMembers
 * resolves each provider once and hands the value to a matching static setter. The setters assign
 * the view model's fields directly, so those fields must not be private. Because the repositories
 * are fields rather than constructor arguments, they are null until injectMembers has run, and the
 * view model should not touch them before injection.
 */
package com.bradetia.servicebridge.contact.ui.customercontactrolelist;

import com.bradetia.servicebridge.contact.data.ContactRepository;
import com.bradetia.servicebridge.location.data.LocationRepository;
import com.bradetia.servicebridge.locationcontact.data.LocationContactRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each of the three fields has a provider of its own, stored unchanged from the constructor.
 */
public final class CustomerContactRoleListFragmentViewModel_MembersInjector implements MembersInjector<CustomerContactRoleListFragmentViewModel> {
  private final Provider<LocationRepository> _locationRepositoryProvider;

  private final Provider<ContactRepository> _contactRepositoryProvider;

  private final Provider<LocationContactRepository> _locationContactRepositoryProvider;

  public CustomerContactRoleListFragmentViewModel_MembersInjector(
      Provider<LocationRepository> _locationRepositoryProvider,
      Provider<ContactRepository> _contactRepositoryProvider,
      Provider<LocationContactRepository> _locationContactRepositoryProvider) {
    this._locationRepositoryProvider = _locationRepositoryProvider;
    this._contactRepositoryProvider = _contactRepositoryProvider;
    this._locationContactRepositoryProvider = _locationContactRepositoryProvider;
  }

  public static MembersInjector<CustomerContactRoleListFragmentViewModel> create(
      Provider<LocationRepository> _locationRepositoryProvider,
      Provider<ContactRepository> _contactRepositoryProvider,
      Provider<LocationContactRepository> _locationContactRepositoryProvider) {
    return new CustomerContactRoleListFragmentViewModel_MembersInjector(_locationRepositoryProvider, _contactRepositoryProvider, _locationContactRepositoryProvider);
  }

  @Override
  public void injectMembers(CustomerContactRoleListFragmentViewModel instance) {
    // The fields are filled in a fixed order: location repository, contact repository, then
    // location-contact repository. Each provider is resolved once per injection.
    inject_locationRepository(instance, _locationRepositoryProvider.get());
    inject_contactRepository(instance, _contactRepositoryProvider.get());
    inject_locationContactRepository(instance, _locationContactRepositoryProvider.get());
  }

  /**
   * The static setters can also be called directly, which fills a single field without resolving
   * any provider.
   */
  public static void inject_locationRepository(CustomerContactRoleListFragmentViewModel instance,
      LocationRepository _locationRepository) {
    instance._locationRepository = _locationRepository;
  }

  public static void inject_contactRepository(CustomerContactRoleListFragmentViewModel instance,
      ContactRepository _contactRepository) {
    instance._contactRepository = _contactRepository;
  }

  /**
   * Same direct-field pattern for the location-contact repository, the last field filled by
   * injectMembers.
   */
  public static void inject_locationContactRepository(
      CustomerContactRoleListFragmentViewModel instance,
      LocationContactRepository _locationContactRepository) {
    instance._locationContactRepository = _locationContactRepository;
  }
}
