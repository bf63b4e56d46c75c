/*
 * Dagger members injector for JobPresenter: it keeps one Provider for each of five dependencies
 * and, in injectMembers, asks each provider for an instance and assigns it to the matching field
 * of the given presenter. The static inject methods set a single field directly when a caller
 * already has the instance.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.servicebridge.contact.data.ContactRepository;
import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.jobduration.JobDurationService;
import com.bradetia.servicebridge.location.data.LocationRepository;
import com.bradetia.servicebridge.locationcontact.data.LocationContactRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobPresenter_MembersInjector implements MembersInjector<JobPresenter> {
  private final Provider<CustomerRepository> _customerRepositoryProvider;

  private final Provider<LocationRepository> _locationRepositoryProvider;

  private final Provider<LocationContactRepository> _locationContactRepositoryProvider;

  private final Provider<ContactRepository> _contactRepositoryProvider;

  private final Provider<JobDurationService> _jobDurationServiceProvider;

  public JobPresenter_MembersInjector(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<LocationContactRepository> locationContactRepositoryProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<JobDurationService> jobDurationServiceProvider) {
    this._customerRepositoryProvider = customerRepositoryProvider;
    this._locationRepositoryProvider = locationRepositoryProvider;
    this._locationContactRepositoryProvider = locationContactRepositoryProvider;
    this._contactRepositoryProvider = contactRepositoryProvider;
    this._jobDurationServiceProvider = jobDurationServiceProvider;
  }

  /**
   * Static factory with the same effect as the constructor, so callers can get the injector typed
   * as MembersInjector.
   */
  public static MembersInjector<JobPresenter> create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<LocationContactRepository> locationContactRepositoryProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<JobDurationService> jobDurationServiceProvider) {
    return new JobPresenter_MembersInjector(customerRepositoryProvider, locationRepositoryProvider, locationContactRepositoryProvider, contactRepositoryProvider, jobDurationServiceProvider);
  }

  /**
   * Calls get() on every provider each time a presenter is injected, so whether instances are
   * shared between presenters depends on how each provider is scoped; a provider that throws
   * leaves the fields after it unset.
   */
  @Override
  public void injectMembers(JobPresenter instance) {
    instance._customerRepository = _customerRepositoryProvider.get();
    instance._locationRepository = _locationRepositoryProvider.get();
    instance._locationContactRepository = _locationContactRepositoryProvider.get();
    instance._contactRepository = _contactRepositoryProvider.get();
    instance._jobDurationService = _jobDurationServiceProvider.get();
  }

  /**
   * Sets only this field and skips the provider, for example when the instance is already in hand.
   */
  public static void inject_customerRepository(JobPresenter instance, CustomerRepository _customerRepository) {
    instance._customerRepository = _customerRepository;
  }

  public static void inject_locationRepository(JobPresenter instance, LocationRepository _locationRepository) {
    instance._locationRepository = _locationRepository;
  }

  public static void inject_locationContactRepository(JobPresenter instance, LocationContactRepository _locationContactRepository) {
    instance._locationContactRepository = _locationContactRepository;
  }

  public static void inject_contactRepository(JobPresenter instance, ContactRepository _contactRepository) {
    instance._contactRepository = _contactRepository;
  }

  public static void inject_jobDurationService(JobPresenter instance, JobDurationService _jobDurationService) {
    instance._jobDurationService = _jobDurationService;
  }
}
