/*
 * Injects a JobListViewModelFactory into a NewJobListFragment. create wraps a provider, and each
 * injectMembers call asks the provider for a factory. It hands the factory to
 * inject_jobListViewModelFactory, which assigns the fragment's public field directly.
 */
package com.bradetia.sb.ui.fragment.job;

import com.bradetia.servicebridge.JobListViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewJobListFragment_MembersInjector implements MembersInjector<NewJobListFragment> {
  /**
   * Asked for a factory on every injectMembers call.
   */
  private final Provider<JobListViewModelFactory> _jobListViewModelFactoryProvider;

  public NewJobListFragment_MembersInjector(
      Provider<JobListViewModelFactory> _jobListViewModelFactoryProvider) {
    this._jobListViewModelFactoryProvider = _jobListViewModelFactoryProvider;
  }

  public static MembersInjector<NewJobListFragment> create(
      Provider<JobListViewModelFactory> _jobListViewModelFactoryProvider) {
    return new NewJobListFragment_MembersInjector(_jobListViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NewJobListFragment instance) {
    inject_jobListViewModelFactory(instance, _jobListViewModelFactoryProvider.get());
  }

  public static void inject_jobListViewModelFactory(
      NewJobListFragment instance, JobListViewModelFactory _jobListViewModelFactory) {
    // A direct field write, which works because the field is public.
    instance._jobListViewModelFactory = _jobListViewModelFactory;
  }
}
