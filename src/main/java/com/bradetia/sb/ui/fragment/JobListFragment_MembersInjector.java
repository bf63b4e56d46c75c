/*
 * Sets the view model factory on a JobListFragment from a Provider: create builds the injector,
 * and each injectMembers call takes a value from the provider and writes it to the fragment's
 * public field.
 */
package com.bradetia.sb.ui.fragment;

import com.bradetia.servicebridge.JobListViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobListFragment_MembersInjector implements MembersInjector<JobListFragment> {
  private final Provider<JobListViewModelFactory> _jobListViewModelFactoryProvider;

  public JobListFragment_MembersInjector(
      Provider<JobListViewModelFactory> _jobListViewModelFactoryProvider) {
    this._jobListViewModelFactoryProvider = _jobListViewModelFactoryProvider;
  }

  public static MembersInjector<JobListFragment> create(
      Provider<JobListViewModelFactory> _jobListViewModelFactoryProvider) {
    return new JobListFragment_MembersInjector(_jobListViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(JobListFragment instance) {
    inject_jobListViewModelFactory(instance, _jobListViewModelFactoryProvider.get());
  }

  /**
   * This method is static, so the field can be assigned without an injector instance, and the
   * field must stay non-private for this direct write.
   */
  public static void inject_jobListViewModelFactory(
      JobListFragment instance, JobListViewModelFactory _jobListViewModelFactory) {
    instance._jobListViewModelFactory = _jobListViewModelFactory;
  }
}
