/*
 * Fills the two injected fields of ScreenDashboardJobs, the user service and the job list view
 * model factory, from their Providers. injectMembers asks each Provider for a value on every call.
 */
package com.bradetia.servicebridge.client.screens;

import com.bradetia.servicebridge.JobListViewModelFactory;
import com.bradetia.servicebridge.user.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScreenDashboardJobs_MembersInjector implements MembersInjector<ScreenDashboardJobs> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<JobListViewModelFactory> _jobListViewModelFactoryProvider;

  public ScreenDashboardJobs_MembersInjector(Provider<UserService> userServiceProvider,
      Provider<JobListViewModelFactory> _jobListViewModelFactoryProvider) {
    this.userServiceProvider = userServiceProvider;
    this._jobListViewModelFactoryProvider = _jobListViewModelFactoryProvider;
  }

  public static MembersInjector<ScreenDashboardJobs> create(
      Provider<UserService> userServiceProvider,
      Provider<JobListViewModelFactory> _jobListViewModelFactoryProvider) {
    return new ScreenDashboardJobs_MembersInjector(userServiceProvider, _jobListViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ScreenDashboardJobs instance) {
    // The user service field belongs to UserServiceAwareActivity, so its own injector sets it; the
    // user service is set before the factory.
    UserServiceAwareActivity_MembersInjector.injectUserService(instance, userServiceProvider.get());
    inject_jobListViewModelFactory(instance, _jobListViewModelFactoryProvider.get());
  }

  public static void inject_jobListViewModelFactory(ScreenDashboardJobs instance,
      JobListViewModelFactory _jobListViewModelFactory) {
    // Direct assignment, so the factory must be set before the screen reads
    // _jobListViewModelFactory.
    instance._jobListViewModelFactory = _jobListViewModelFactory;
  }
}
