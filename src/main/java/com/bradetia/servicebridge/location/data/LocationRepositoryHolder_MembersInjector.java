/*
 * Fills the locationRepository field of a LocationRepositoryHolder. injectMembers pulls an
 * instance from the stored Provider and hands it to the static setter, which can also be called
 * directly with a repository the caller already has.
 */
package com.bradetia.servicebridge.location.data;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationRepositoryHolder_MembersInjector implements MembersInjector<LocationRepositoryHolder> {
  private final Provider<LocationRepository> locationRepositoryProvider;

  public LocationRepositoryHolder_MembersInjector(Provider<LocationRepository> locationRepositoryProvider) {
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  public static MembersInjector<LocationRepositoryHolder> create(Provider<LocationRepository> locationRepositoryProvider) {
    return new LocationRepositoryHolder_MembersInjector(locationRepositoryProvider);
  }

  @Override
  public void injectMembers(LocationRepositoryHolder instance) {
    // get() is called on every injection, so whether holders share one repository depends on how
    // the provider is scoped.
    injectLocationRepository(instance, locationRepositoryProvider.get());
  }

  public static void injectLocationRepository(LocationRepositoryHolder instance, LocationRepository locationRepository) {
    instance.locationRepository = locationRepository;
  }
}
