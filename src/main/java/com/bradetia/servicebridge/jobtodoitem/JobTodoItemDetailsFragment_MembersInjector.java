/*
 * Dagger members injector for JobTodoItemDetailsFragment, which takes the same
 * JobTodoItemDetailsViewModelFactory type as the can-not-do-reason fragment. injectMembers pulls
 * one factory from the stored Provider per call and hands it to inject_viewModelFactory.
 */
package com.bradetia.servicebridge.jobtodoitem;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JobTodoItemDetailsFragment_MembersInjector implements MembersInjector<JobTodoItemDetailsFragment> {
  private final Provider<JobTodoItemDetailsViewModelFactory> _viewModelFactoryProvider;

  public JobTodoItemDetailsFragment_MembersInjector(
      Provider<JobTodoItemDetailsViewModelFactory> _viewModelFactoryProvider) {
    this._viewModelFactoryProvider = _viewModelFactoryProvider;
  }

  public static MembersInjector<JobTodoItemDetailsFragment> create(
      Provider<JobTodoItemDetailsViewModelFactory> _viewModelFactoryProvider) {
    return new JobTodoItemDetailsFragment_MembersInjector(_viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(JobTodoItemDetailsFragment instance) {
    // Whether successive calls receive the same factory instance depends on the Provider's
    // binding, not on this class.
    inject_viewModelFactory(instance, _viewModelFactoryProvider.get());
  }

  public static void inject_viewModelFactory(
      JobTodoItemDetailsFragment instance,
      JobTodoItemDetailsViewModelFactory _viewModelFactory) {
    instance._viewModelFactory = _viewModelFactory;
  }
}
