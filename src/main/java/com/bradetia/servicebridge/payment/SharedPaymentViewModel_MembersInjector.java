/*
 * Sets the customer, location and contact repository fields of a SharedPaymentViewModel, following
 * Dagger's MembersInjector contract. The constructor or create stores one provider per field.
 * injectMembers pulls one value from each provider in that order and hands it to a static setter
 * that assigns the field directly. The setters can also be called on their own to set a single
 * field without going through the providers.
 */
package com.bradetia.servicebridge.payment;

import com.bradetia.servicebridge.contact.data.ContactRepository;
import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.location.data.LocationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SharedPaymentViewModel_MembersInjector implements MembersInjector<SharedPaymentViewModel> {
  private final Provider<CustomerRepository> _customerRepositoryProvider;

  private final Provider<LocationRepository> _locationRepositoryProvider;

  private final Provider<ContactRepository> _contactRepositoryProvider;

  public SharedPaymentViewModel_MembersInjector(
      Provider<CustomerRepository> _customerRepositoryProvider,
      Provider<LocationRepository> _locationRepositoryProvider,
      Provider<ContactRepository> _contactRepositoryProvider) {
    this._customerRepositoryProvider = _customerRepositoryProvider;
    this._locationRepositoryProvider = _locationRepositoryProvider;
    this._contactRepositoryProvider = _contactRepositoryProvider;
  }

  public static MembersInjector<SharedPaymentViewModel> create(
      Provider<CustomerRepository> _customerRepositoryProvider,
      Provider<LocationRepository> _locationRepositoryProvider,
      Provider<ContactRepository> _contactRepositoryProvider) {
    return new SharedPaymentViewModel_MembersInjector(_customerRepositoryProvider, _locationRepositoryProvider, _contactRepositoryProvider);
  }

  @Override
  public void injectMembers(SharedPaymentViewModel instance) {
    // One get() per provider on each call, so injecting twice may replace the fields with new
    // objects, depending on how the providers are scoped.
    inject_customerRepository(instance, _customerRepositoryProvider.get());
    inject_locationRepository(instance, _locationRepositoryProvider.get());
    inject_contactRepository(instance, _contactRepositoryProvider.get());
  }

  public static void inject_customerRepository(SharedPaymentViewModel instance,
      CustomerRepository _customerRepository) {
    // Direct field assignment from another class requires the view model's field to be non-private
    // and visible within this package.
    instance._customerRepository = _customerRepository;
  }

  public static void inject_locationRepository(SharedPaymentViewModel instance,
      LocationRepository _locationRepository) {
    instance._locationRepository = _locationRepository;
  }

  public static void inject_contactRepository(SharedPaymentViewModel instance,
      ContactRepository _contactRepository) {
    instance._contactRepository = _contactRepository;
  }
}
