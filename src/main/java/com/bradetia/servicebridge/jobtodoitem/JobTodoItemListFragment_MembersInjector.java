/*
 * Dagger members injector for JobTodoItemListFragment. It stores a Provider of
 * JobTodoItemViewModelFactory, the same type injected into JobTabJobTodoItemListFragment, and on
 * each injectMembers call it assigns a factory from that Provider to the fragment's
 * _viewModelFactory.
 */
package com.bradetia.servicebridge.jobtodoitem;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JobTodoItemListFragment_MembersInjector implements MembersInjector<JobTodoItemListFragment> {
  private final Provider<JobTodoItemViewModelFactory> _viewModelFactoryProvider;

  public JobTodoItemListFragment_MembersInjector(
      Provider<JobTodoItemViewModelFactory> _viewModelFactoryProvider) {
    this._viewModelFactoryProvider = _viewModelFactoryProvider;
  }

  public static MembersInjector<JobTodoItemListFragment> create(
      Provider<JobTodoItemViewModelFactory> _viewModelFactoryProvider) {
    return new JobTodoItemListFragment_MembersInjector(_viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(JobTodoItemListFragment instance) {
    // get is called once per injectMembers call, right before inject_viewModelFactory makes the
    // assignment.
    inject_viewModelFactory(instance, _viewModelFactoryProvider.get());
  }

  public static void inject_viewModelFactory(
      JobTodoItemListFragment instance,
      JobTodoItemViewModelFactory _viewModelFactory) {
    instance._viewModelFactory = _viewModelFactory;
  }
}
