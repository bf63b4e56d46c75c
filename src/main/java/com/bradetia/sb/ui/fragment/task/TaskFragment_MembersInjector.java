/*
 * Copies three repository objects into a TaskFragment's fields. The constructor or create only
 * keeps the three providers. injectMembers asks each provider for a value at the moment a fragment
 * is injected and writes it into the matching field. Each static inject_ method writes one field
 * from a value the caller already holds, without going through a provider.
 */
package com.bradetia.sb.ui.fragment.task;

import com.bradetia.servicebridge.contact.data.ContactRepository;
import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.location.data.LocationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskFragment_MembersInjector implements MembersInjector<TaskFragment> {
  private final Provider<CustomerRepository> _customerRepositoryProvider;

  private final Provider<LocationRepository> _locationRepositoryProvider;

  private final Provider<ContactRepository> _contactRepositoryProvider;

  /**
   * The providers are only stored here; none is asked for a value until injectMembers runs.
   */
  public TaskFragment_MembersInjector(
      Provider<CustomerRepository> _customerRepositoryProvider,
      Provider<LocationRepository> _locationRepositoryProvider,
      Provider<ContactRepository> _contactRepositoryProvider) {
    this._customerRepositoryProvider = _customerRepositoryProvider;
    this._locationRepositoryProvider = _locationRepositoryProvider;
    this._contactRepositoryProvider = _contactRepositoryProvider;
  }

  /**
   * Gives the same result as calling the constructor, returned as the MembersInjector interface
   * type.
   */
  public static MembersInjector<TaskFragment> create(
      Provider<CustomerRepository> _customerRepositoryProvider,
      Provider<LocationRepository> _locationRepositoryProvider,
      Provider<ContactRepository> _contactRepositoryProvider) {
    return new TaskFragment_MembersInjector(
        _customerRepositoryProvider, _locationRepositoryProvider, _contactRepositoryProvider);
  }

  /**
   * Calls get() once per provider on every injection, so whether two fragments share a repository
   * instance depends on how each provider is scoped.
   */
  @Override
  public void injectMembers(TaskFragment instance) {
    instance._customerRepository = _customerRepositoryProvider.get();
    instance._locationRepository = _locationRepositoryProvider.get();
    instance._contactRepository = _contactRepositoryProvider.get();
  }

  /**
   * Sets the field straight from the argument, so a caller can supply a repository it already has,
   * for example a test double.
   */
  public static void inject_customerRepository(
      TaskFragment instance, CustomerRepository _customerRepository) {
    instance._customerRepository = _customerRepository;
  }

  public static void inject_locationRepository(
      TaskFragment instance, LocationRepository _locationRepository) {
    instance._locationRepository = _locationRepository;
  }

  public static void inject_contactRepository(
      TaskFragment instance, ContactRepository _contactRepository) {
    instance._contactRepository = _contactRepository;
  }
}
