/*
 * Fills the contact, location and customer repository fields of a JobCustomerSearchFragment. The
 * constructor keeps one provider for each field. injectMembers draws one value from each provider
 * and assigns them in that fixed order through the static inject_ methods, which write the
 * fragment's fields directly. Those static setters can also be called alone to set one field from
 * a value already resolved, and create is a static shortcut for the constructor.
 */
package com.bradetia.servicebridge.customer.search;

import com.bradetia.servicebridge.contact.data.ContactRepository;
import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.location.data.LocationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobCustomerSearchFragment_MembersInjector implements MembersInjector<JobCustomerSearchFragment> {
  private final Provider<ContactRepository> _contactRepositoryProvider;

  private final Provider<LocationRepository> _locationRepositoryProvider;

  private final Provider<CustomerRepository> _customerRepositoryProvider;

  public JobCustomerSearchFragment_MembersInjector(
      Provider<ContactRepository> _contactRepositoryProvider,
      Provider<LocationRepository> _locationRepositoryProvider,
      Provider<CustomerRepository> _customerRepositoryProvider) {
    this._contactRepositoryProvider = _contactRepositoryProvider;
    this._locationRepositoryProvider = _locationRepositoryProvider;
    this._customerRepositoryProvider = _customerRepositoryProvider;
  }

  public static MembersInjector<JobCustomerSearchFragment> create(
      Provider<ContactRepository> _contactRepositoryProvider,
      Provider<LocationRepository> _locationRepositoryProvider,
      Provider<CustomerRepository> _customerRepositoryProvider) {
    return new JobCustomerSearchFragment_MembersInjector(_contactRepositoryProvider, _locationRepositoryProvider, _customerRepositoryProvider);
  }

  @Override
  public void injectMembers(JobCustomerSearchFragment instance) {
    // Fields are set in the order contact, location, customer; if a provider throws, the fields
    // before it stay set and the later ones keep their previous values.
    inject_contactRepository(instance, _contactRepositoryProvider.get());
    inject_locationRepository(instance, _locationRepositoryProvider.get());
    inject_customerRepository(instance, _customerRepositoryProvider.get());
  }

  public static void inject_contactRepository(JobCustomerSearchFragment instance,
      ContactRepository _contactRepository) {
    instance._contactRepository = _contactRepository;
  }

  public static void inject_locationRepository(JobCustomerSearchFragment instance,
      LocationRepository _locationRepository) {
    instance._locationRepository = _locationRepository;
  }

  public static void inject_customerRepository(JobCustomerSearchFragment instance,
      CustomerRepository _customerRepository) {
    // Replaces any existing reference on the instance without checks; a null argument is stored as
    // null.
    instance._customerRepository = _customerRepository;
  }
}
