/*
 * Supplies a LocationDao on request. get() pulls an AppDatabase from the injected provider on
 * every call and passes it, with the module, to the static helper, which asks
 * StorageModule.providesLocationDao for the DAO. create builds the factory from the same two
 * inputs.
 */
package com.bradetia.servicebridge.di;

import com.bradetia.servicebridge.database.AppDatabase;
import com.bradetia.servicebridge.location.data.LocationDao;

import java.util.Objects;

import javax.inject.Provider;

public final class StorageModule_ProvidesLocationDaoFactory implements Provider<LocationDao> {
  private final StorageModule module;

  private final Provider<AppDatabase> databaseProvider;

  public StorageModule_ProvidesLocationDaoFactory(StorageModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocationDao get() {
    return providesLocationDao(module, databaseProvider.get());
  }

  public static StorageModule_ProvidesLocationDaoFactory create(StorageModule module,
      Provider<AppDatabase> databaseProvider) {
    return new StorageModule_ProvidesLocationDaoFactory(module, databaseProvider);
  }

  public static LocationDao providesLocationDao(StorageModule instance,
      AppDatabase database) {
    LocationDao dao = instance.providesLocationDao(database);
    // A null DAO from the module stops here with a NullPointerException instead of reaching the
    // caller.
    Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }
}
