/*
 * Dagger members injector for JobTabJobTodoItemListFragment. It holds a Provider of
 * JobTodoItemViewModelFactory, and on each injectMembers call it fetches a factory from that
 * Provider and stores it in the fragment's _viewModelFactory field.
 */
package com.bradetia.servicebridge.jobtodoitem;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JobTabJobTodoItemListFragment_MembersInjector implements MembersInjector<JobTabJobTodoItemListFragment> {
  private final Provider<JobTodoItemViewModelFactory> _viewModelFactoryProvider;

  public JobTabJobTodoItemListFragment_MembersInjector(
      Provider<JobTodoItemViewModelFactory> _viewModelFactoryProvider) {
    this._viewModelFactoryProvider = _viewModelFactoryProvider;
  }

  public static MembersInjector<JobTabJobTodoItemListFragment> create(
      Provider<JobTodoItemViewModelFactory> _viewModelFactoryProvider) {
    return new JobTabJobTodoItemListFragment_MembersInjector(_viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(JobTabJobTodoItemListFragment instance) {
    inject_viewModelFactory(instance, _viewModelFactoryProvider.get());
  }

  // Writes the field directly, so _viewModelFactory must stay accessible from this package; making
  // it private breaks this assignment.
  public static void inject_viewModelFactory(
      JobTabJobTodoItemListFragment instance,
      JobTodoItemViewModelFactory _viewModelFactory) {
    instance._viewModelFactory = _viewModelFactory;
  }
}
