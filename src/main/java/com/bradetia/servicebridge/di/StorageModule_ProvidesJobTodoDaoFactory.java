/*
 * Supplies the JobTodoItemDao from a JobTodoItemDatabase, which has its own provider, not the
 * AppDatabase used by the other DAO factories. get() resolves that database and then calls
 * StorageModule.providesJobTodoDao.
 */
package com.bradetia.servicebridge.di;

import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemDao;
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemDatabase;

import java.util.Objects;

import javax.inject.Provider;

public final class StorageModule_ProvidesJobTodoDaoFactory implements Provider<JobTodoItemDao> {
  private final StorageModule module;

  private final Provider<JobTodoItemDatabase> databaseProvider;

  public StorageModule_ProvidesJobTodoDaoFactory(StorageModule module,
      Provider<JobTodoItemDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public JobTodoItemDao get() {
    return providesJobTodoDao(module, databaseProvider.get());
  }

  public static StorageModule_ProvidesJobTodoDaoFactory create(StorageModule module,
      Provider<JobTodoItemDatabase> databaseProvider) {
    return new StorageModule_ProvidesJobTodoDaoFactory(module, databaseProvider);
  }

  /**
   * Static entry for callers that already hold a JobTodoItemDatabase. A null DAO from the module
   * throws a NullPointerException with the fixed message.
   */
  public static JobTodoItemDao providesJobTodoDao(StorageModule instance,
      JobTodoItemDatabase database) {
    JobTodoItemDao dao = instance.providesJobTodoDao(database);
    Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }
}
