/*
 * Supplies JobDurationRepository instances for javax.inject: get() pulls a JobDurationDao from the
 * provider and builds a new repository on each call, with no caching here, and newInstance builds
 * one directly from a given DAO.
 */
package com.bradetia.servicebridge.jobduration;

import javax.inject.Provider;

public final class JobDurationRepository_Factory implements Provider<JobDurationRepository> {
  private final Provider<JobDurationDao> daoProvider;

  public JobDurationRepository_Factory(Provider<JobDurationDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public JobDurationRepository get() {
    return newInstance(daoProvider.get());
  }

  public static JobDurationRepository_Factory create(Provider<JobDurationDao> daoProvider) {
    return new JobDurationRepository_Factory(daoProvider);
  }

  public static JobDurationRepository newInstance(JobDurationDao dao) {
    return new JobDurationRepository(dao);
  }
}
