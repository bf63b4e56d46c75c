/*
 * Builds a LocationContactDao on demand. get() first fetches the AppDatabase from databaseProvider
 * and then passes it to StorageModule.providesLocationContactDao. The module instance and the
 * database provider are set once in the constructor, and no result is cached.
 */
package com.bradetia.servicebridge.di;

import com.bradetia.servicebridge.database.AppDatabase;
import com.bradetia.servicebridge.locationcontact.data.LocationContactDao;

import java.util.Objects;

import javax.inject.Provider;

public final class StorageModule_ProvidesLocationContactDaoFactory implements Provider<LocationContactDao> {
  private final StorageModule module;

  private final Provider<AppDatabase> databaseProvider;

  public StorageModule_ProvidesLocationContactDaoFactory(StorageModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocationContactDao get() {
    return providesLocationContactDao(module, databaseProvider.get());
  }

  public static StorageModule_ProvidesLocationContactDaoFactory create(StorageModule module,
      Provider<AppDatabase> databaseProvider) {
    return new StorageModule_ProvidesLocationContactDaoFactory(module, databaseProvider);
  }

  public static LocationContactDao providesLocationContactDao(StorageModule instance,
      AppDatabase database) {
    LocationContactDao dao = instance.providesLocationContactDao(database);
    // If providesLocationContactDao returns null, this line throws a NullPointerException with the
    // message instead of returning the null.
    Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }
}
