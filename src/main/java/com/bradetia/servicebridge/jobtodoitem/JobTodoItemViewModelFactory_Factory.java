/*
 * Dagger provider for JobTodoItemViewModelFactory, which needs three dependencies: a
 * JobTodoItemRepository, a kotlinx CoroutineDispatcher and JobWorkflowSettings. Each dependency
 * has its own Provider. Every get pulls one value from each and passes the three to newInstance,
 * which calls the factory's constructor.
 */
package com.bradetia.servicebridge.jobtodoitem;

import com.bradetia.servicebridge.job.JobWorkflowSettings;
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemRepository;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JobTodoItemViewModelFactory_Factory implements Provider<JobTodoItemViewModelFactory> {
  private final Provider<JobTodoItemRepository> _jobTodoItemRepositoryProvider;

  // Only the type CoroutineDispatcher identifies this dependency here; which dispatcher is
  // supplied is decided by whoever builds this Provider.
  private final Provider<CoroutineDispatcher> _ioDispatcherProvider;

  private final Provider<JobWorkflowSettings> jobWorkflowSettingsProvider;

  public JobTodoItemViewModelFactory_Factory(
      Provider<JobTodoItemRepository> _jobTodoItemRepositoryProvider,
      Provider<CoroutineDispatcher> _ioDispatcherProvider,
      Provider<JobWorkflowSettings> jobWorkflowSettingsProvider) {
    this._jobTodoItemRepositoryProvider = _jobTodoItemRepositoryProvider;
    this._ioDispatcherProvider = _ioDispatcherProvider;
    this.jobWorkflowSettingsProvider = jobWorkflowSettingsProvider;
  }

  @Override
  public JobTodoItemViewModelFactory get() {
    // Arguments are fetched left to right (repository, then dispatcher, then settings), which is
    // also the order the constructor expects.
    return newInstance(
        _jobTodoItemRepositoryProvider.get(),
        _ioDispatcherProvider.get(),
        jobWorkflowSettingsProvider.get());
  }

  public static JobTodoItemViewModelFactory_Factory create(
      Provider<JobTodoItemRepository> _jobTodoItemRepositoryProvider,
      Provider<CoroutineDispatcher> _ioDispatcherProvider,
      Provider<JobWorkflowSettings> jobWorkflowSettingsProvider) {
    return new JobTodoItemViewModelFactory_Factory(
        _jobTodoItemRepositoryProvider, _ioDispatcherProvider, jobWorkflowSettingsProvider);
  }

  /** Proxies {@link JobTodoItemViewModelFactory#JobTodoItemViewModelFactory} */
  public static JobTodoItemViewModelFactory newInstance(
      JobTodoItemRepository _jobTodoItemRepository,
      CoroutineDispatcher _ioDispatcher,
      JobWorkflowSettings jobWorkflowSettings) {
    // Parameter order here must stay in step with JobTodoItemViewModelFactory's constructor, since
    // the three arguments are passed by position.
    return new JobTodoItemViewModelFactory(
        _jobTodoItemRepository, _ioDispatcher, jobWorkflowSettings);
  }
}
