/*
 * Sets the fragment's public _locationRepository field, taking a fresh value from the provider
 * each time injectMembers runs; onAttach triggers this through the app component.
 */
package com.bradetia.servicebridge.job.location;

import com.bradetia.servicebridge.location.data.LocationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobLocationCaptureFragment_MembersInjector implements MembersInjector<JobLocationCaptureFragment> {
  private final Provider<LocationRepository> _locationRepositoryProvider;

  public JobLocationCaptureFragment_MembersInjector(Provider<LocationRepository> _locationRepositoryProvider) {
    this._locationRepositoryProvider = _locationRepositoryProvider;
  }

  public static MembersInjector<JobLocationCaptureFragment> create(
      Provider<LocationRepository> _locationRepositoryProvider) {
    return new JobLocationCaptureFragment_MembersInjector(_locationRepositoryProvider);
  }

  @Override
  public void injectMembers(JobLocationCaptureFragment instance) {
    inject_locationRepository(instance, _locationRepositoryProvider.get());
  }

  /**
   * Static so the field can be assigned without an injector instance; it requires the field to
   * stay non-private.
   */
  public static void inject_locationRepository(JobLocationCaptureFragment instance,
      LocationRepository _locationRepository) {
    instance._locationRepository = _locationRepository;
  }
}
