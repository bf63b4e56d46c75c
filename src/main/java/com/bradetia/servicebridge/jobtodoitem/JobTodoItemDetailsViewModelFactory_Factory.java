/*
 * Dagger provider for JobTodoItemDetailsViewModelFactory. It stores a Provider of
 * JobTodoItemDetailsRepository, and on every get it fetches a repository from that Provider and
 * passes it to newInstance, which calls the factory's constructor.
 */
package com.bradetia.servicebridge.jobtodoitem;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JobTodoItemDetailsViewModelFactory_Factory implements Provider<JobTodoItemDetailsViewModelFactory> {
  private final Provider<JobTodoItemDetailsRepository> jobTodoItemDetailsRepositoryProvider;

  public JobTodoItemDetailsViewModelFactory_Factory(
      Provider<JobTodoItemDetailsRepository> jobTodoItemDetailsRepositoryProvider) {
    this.jobTodoItemDetailsRepositoryProvider = jobTodoItemDetailsRepositoryProvider;
  }

  @Override
  public JobTodoItemDetailsViewModelFactory get() {
    // A fresh factory is created on each get; its type matches what the details and
    // can-not-do-reason fragment injectors assign to their fragments.
    return newInstance(jobTodoItemDetailsRepositoryProvider.get());
  }

  public static JobTodoItemDetailsViewModelFactory_Factory create(
      Provider<JobTodoItemDetailsRepository> jobTodoItemDetailsRepositoryProvider) {
    return new JobTodoItemDetailsViewModelFactory_Factory(jobTodoItemDetailsRepositoryProvider);
  }

  /**
   * Proxies {@link JobTodoItemDetailsViewModelFactory#JobTodoItemDetailsViewModelFactory}
   */
  public static JobTodoItemDetailsViewModelFactory newInstance(
      JobTodoItemDetailsRepository jobTodoItemDetailsRepository) {
    return new JobTodoItemDetailsViewModelFactory(jobTodoItemDetailsRepository);
  }
}
