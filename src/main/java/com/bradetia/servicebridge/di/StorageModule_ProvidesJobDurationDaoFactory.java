/*
 * Resolves the AppDatabase from databaseProvider, then asks StorageModule.providesJobDurationDao
 * for the JobDurationDao built from it. Nothing is retained between get() calls.
 */
package com.bradetia.servicebridge.di;

import com.bradetia.servicebridge.database.AppDatabase;
import com.bradetia.servicebridge.jobduration.JobDurationDao;

import java.util.Objects;

import javax.inject.Provider;

public final class StorageModule_ProvidesJobDurationDaoFactory implements Provider<JobDurationDao> {
  private final StorageModule module;

  private final Provider<AppDatabase> databaseProvider;

  public StorageModule_ProvidesJobDurationDaoFactory(StorageModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public JobDurationDao get() {
    return providesJobDurationDao(module, databaseProvider.get());
  }

  public static StorageModule_ProvidesJobDurationDaoFactory create(StorageModule module,
      Provider<AppDatabase> databaseProvider) {
    return new StorageModule_ProvidesJobDurationDaoFactory(module, databaseProvider);
  }

  public static JobDurationDao providesJobDurationDao(StorageModule instance,
      AppDatabase database) {
    // The module method receives the database resolved just before; if it returns null, the next
    // line throws a NullPointerException.
    JobDurationDao dao = instance.providesJobDurationDao(database);
    Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }
}
