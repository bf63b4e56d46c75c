/*
 * Supplies a CustomerDao. get() resolves the AppDatabase from databaseProvider and passes it to
 * StorageModule.providesCustomerDao, repeating both steps on each call.
 */
package com.bradetia.servicebridge.di;

import com.bradetia.servicebridge.customer.data.CustomerDao;
import com.bradetia.servicebridge.database.AppDatabase;

import java.util.Objects;

import javax.inject.Provider;

public final class StorageModule_ProvidesCustomerDaoFactory implements Provider<CustomerDao> {
  private final StorageModule module;

  private final Provider<AppDatabase> databaseProvider;

  public StorageModule_ProvidesCustomerDaoFactory(StorageModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CustomerDao get() {
    return providesCustomerDao(module, databaseProvider.get());
  }

  public static StorageModule_ProvidesCustomerDaoFactory create(StorageModule module,
      Provider<AppDatabase> databaseProvider) {
    return new StorageModule_ProvidesCustomerDaoFactory(module, databaseProvider);
  }

  /**
   * This static path suits a caller that already holds the AppDatabase. It still rejects a null
   * DAO with a NullPointerException carrying the standard message.
   */
  public static CustomerDao providesCustomerDao(StorageModule instance,
      AppDatabase database) {
    CustomerDao dao = instance.providesCustomerDao(database);
    Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }
}
