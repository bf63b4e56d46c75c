/*
 * Supplies JobDurationService instances for javax.inject by asking the stored provider for a
 * JobDurationRepository each time get() is called and wrapping it in a new service; create and
 * newInstance offer the same steps as static entry points.
 */
package com.bradetia.servicebridge.jobduration;

import javax.inject.Provider;

public final class JobDurationService_Factory implements Provider<JobDurationService> {
  private final Provider<JobDurationRepository> repositoryProvider;

  public JobDurationService_Factory(Provider<JobDurationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public JobDurationService get() {
    return newInstance(repositoryProvider.get());
  }

  public static JobDurationService_Factory create(
      Provider<JobDurationRepository> repositoryProvider) {
    return new JobDurationService_Factory(repositoryProvider);
  }

  public static JobDurationService newInstance(JobDurationRepository repository) {
    return new JobDurationService(repository);
  }
}
