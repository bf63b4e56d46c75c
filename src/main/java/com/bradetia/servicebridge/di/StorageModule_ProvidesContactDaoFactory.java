/*
 * Gets a ContactDao by resolving the AppDatabase from databaseProvider and passing it to
 * StorageModule.providesContactDao. The database is obtained before the module call on every
 * get(), and this class keeps no DAO.
 */
package com.bradetia.servicebridge.di;

import com.bradetia.servicebridge.contact.data.ContactDao;
import com.bradetia.servicebridge.database.AppDatabase;

import java.util.Objects;

import javax.inject.Provider;

public final class StorageModule_ProvidesContactDaoFactory implements Provider<ContactDao> {
  private final StorageModule module;

  private final Provider<AppDatabase> databaseProvider;

  public StorageModule_ProvidesContactDaoFactory(StorageModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ContactDao get() {
    return providesContactDao(module, databaseProvider.get());
  }

  public static StorageModule_ProvidesContactDaoFactory create(StorageModule module,
      Provider<AppDatabase> databaseProvider) {
    return new StorageModule_ProvidesContactDaoFactory(module, databaseProvider);
  }

  public static ContactDao providesContactDao(StorageModule instance,
      AppDatabase database) {
    // The module derives the DAO from the database it receives; a null result fails on the next
    // line.
    ContactDao dao = instance.providesContactDao(database);
    Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }
}
