/*
 * Sets the jobTodoItemRepository field of ScreenDashboardJobs.JobTodoItemRepositoryHolder. A
 * Provider is held and asked for a repository on each injectMembers call. The static
 * injectJobTodoItemRepository does the plain assignment, so a caller holding a repository can set
 * it without a Provider.
 */
package com.bradetia.servicebridge.client.screens;

import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScreenDashboardJobs_JobTodoItemRepositoryHolder_MembersInjector implements MembersInjector<ScreenDashboardJobs.JobTodoItemRepositoryHolder> {
  private final Provider<JobTodoItemRepository> jobTodoItemRepositoryProvider;

  public ScreenDashboardJobs_JobTodoItemRepositoryHolder_MembersInjector(
      Provider<JobTodoItemRepository> jobTodoItemRepositoryProvider) {
    this.jobTodoItemRepositoryProvider = jobTodoItemRepositoryProvider;
  }

  public static MembersInjector<ScreenDashboardJobs.JobTodoItemRepositoryHolder> create(
      Provider<JobTodoItemRepository> jobTodoItemRepositoryProvider) {
    return new ScreenDashboardJobs_JobTodoItemRepositoryHolder_MembersInjector(jobTodoItemRepositoryProvider);
  }

  @Override
  public void injectMembers(ScreenDashboardJobs.JobTodoItemRepositoryHolder instance) {
    // get() runs once for each injection, immediately before the assignment.
    injectJobTodoItemRepository(instance, jobTodoItemRepositoryProvider.get());
  }

  public static void injectJobTodoItemRepository(
      ScreenDashboardJobs.JobTodoItemRepositoryHolder instance,
      JobTodoItemRepository jobTodoItemRepository) {
    instance.jobTodoItemRepository = jobTodoItemRepository;
  }
}
