/*
 * Assigns a FragmentJobClient its customer repository, job view-model factory, location-contact
 * repository and job-duration service, each taken from its own Provider. The constructor and the
 * static create factory only store the four providers. The instances are fetched in injectMembers,
 * one get() per provider on each call. The static inject_ methods write a single field directly,
 * so a field can also be set on its own without the providers.
 */
package com.bradetia.servicebridge.client.screens;

import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.job.JobViewModelFactory;
import com.bradetia.servicebridge.jobduration.JobDurationService;
import com.bradetia.servicebridge.locationcontact.data.LocationContactRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentJobClient_MembersInjector implements MembersInjector<FragmentJobClient> {
  /**
   * Providers are stored rather than values, so every injectMembers call asks each provider again;
   * whether that yields a new or a shared instance depends on how the provider was bound.
   */
  private final Provider<CustomerRepository> _customerRepositoryProvider;

  private final Provider<JobViewModelFactory> _modelFactoryProvider;

  private final Provider<LocationContactRepository> _locationContactRepositoryProvider;

  private final Provider<JobDurationService> _jobDurationServiceProvider;

  public FragmentJobClient_MembersInjector(
      Provider<CustomerRepository> _customerRepositoryProvider,
      Provider<JobViewModelFactory> _modelFactoryProvider,
      Provider<LocationContactRepository> _locationContactRepositoryProvider,
      Provider<JobDurationService> _jobDurationServiceProvider) {
    this._customerRepositoryProvider = _customerRepositoryProvider;
    this._modelFactoryProvider = _modelFactoryProvider;
    this._locationContactRepositoryProvider = _locationContactRepositoryProvider;
    this._jobDurationServiceProvider = _jobDurationServiceProvider;
  }

  /**
   * Static factory with the same arguments as the constructor, returning the object typed as
   * Dagger's MembersInjector interface.
   */
  public static MembersInjector<FragmentJobClient> create(
      Provider<CustomerRepository> _customerRepositoryProvider,
      Provider<JobViewModelFactory> _modelFactoryProvider,
      Provider<LocationContactRepository> _locationContactRepositoryProvider,
      Provider<JobDurationService> _jobDurationServiceProvider) {
    return new FragmentJobClient_MembersInjector(_customerRepositoryProvider, _modelFactoryProvider, _locationContactRepositoryProvider, _jobDurationServiceProvider);
  }

  /**
   * Writes straight to the fragment's field, so that field must be visible from this package; no
   * null check is made on either argument.
   */
  public static void inject_jobDurationService(FragmentJobClient instance,
      JobDurationService _jobDurationService) {
    instance._jobDurationService = _jobDurationService;
  }

  public static void inject_locationContactRepository(FragmentJobClient instance,
      LocationContactRepository _locationContactRepository) {
    instance._locationContactRepository = _locationContactRepository;
  }

  public static void inject_modelFactory(FragmentJobClient instance,
      JobViewModelFactory _modelFactory) {
    instance._modelFactory = _modelFactory;
  }

  @Override
  public void injectMembers(FragmentJobClient instance) {
    // The customer repository goes through FragmentJob_MembersInjector's setter, not one declared
    // here; the remaining three fields follow in a fixed order, each from a fresh Provider.get().
    FragmentJob_MembersInjector.inject_customerRepository(instance, _customerRepositoryProvider.get());
    inject_modelFactory(instance, _modelFactoryProvider.get());
    inject_locationContactRepository(instance, _locationContactRepositoryProvider.get());
    inject_jobDurationService(instance, _jobDurationServiceProvider.get());
  }
}
