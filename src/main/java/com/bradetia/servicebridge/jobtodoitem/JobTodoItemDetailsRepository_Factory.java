/*
 * Dagger provider that builds a JobTodoItemDetailsRepository from a JobTodoItemDetailsDataSource
 * and an OperationQueue, each pulled from its own Provider on every get call. create wraps the two
 * providers, and newInstance performs the actual construction.
 */
package com.bradetia.servicebridge.jobtodoitem;

import com.bradetia.servicebridge.OperationQueue;
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemDetailsDataSource;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JobTodoItemDetailsRepository_Factory implements Provider<JobTodoItemDetailsRepository> {
  private final Provider<JobTodoItemDetailsDataSource> jobTodoItemDetailsDataSourceProvider;

  private final Provider<OperationQueue> operationQueueProvider;

  public JobTodoItemDetailsRepository_Factory(
      Provider<JobTodoItemDetailsDataSource> jobTodoItemDetailsDataSourceProvider,
      Provider<OperationQueue> operationQueueProvider) {
    this.jobTodoItemDetailsDataSourceProvider = jobTodoItemDetailsDataSourceProvider;
    this.operationQueueProvider = operationQueueProvider;
  }

  @Override
  public JobTodoItemDetailsRepository get() {
    // Each call builds a new repository; Java evaluates the arguments left to right, so the data
    // source is fetched before the queue, in constructor argument order.
    return newInstance(
        jobTodoItemDetailsDataSourceProvider.get(), operationQueueProvider.get());
  }

  public static JobTodoItemDetailsRepository_Factory create(
      Provider<JobTodoItemDetailsDataSource> jobTodoItemDetailsDataSourceProvider,
      Provider<OperationQueue> operationQueueProvider) {
    return new JobTodoItemDetailsRepository_Factory(
        jobTodoItemDetailsDataSourceProvider, operationQueueProvider);
  }

  /** Proxies {@link JobTodoItemDetailsRepository#JobTodoItemDetailsRepository} */
  public static JobTodoItemDetailsRepository newInstance(
      JobTodoItemDetailsDataSource jobTodoItemDetailsDataSource,
      OperationQueue operationQueue) {
    // Lets callers that already hold both dependencies build a repository without providers. This
    // call must be updated if the repository constructor's parameters change.
    return new JobTodoItemDetailsRepository(jobTodoItemDetailsDataSource, operationQueue);
  }
}
