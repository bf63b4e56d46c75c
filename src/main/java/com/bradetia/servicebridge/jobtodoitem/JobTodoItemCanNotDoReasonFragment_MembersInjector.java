/*
 * Dagger members injector for JobTodoItemCanNotDoReasonFragment. It keeps a Provider of
 * JobTodoItemDetailsViewModelFactory, and each time injectMembers runs it takes a factory from
 * that Provider and assigns it to the fragment's _viewModelFactory field.
 */
package com.bradetia.servicebridge.jobtodoitem;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JobTodoItemCanNotDoReasonFragment_MembersInjector implements MembersInjector<JobTodoItemCanNotDoReasonFragment> {
  private final Provider<JobTodoItemDetailsViewModelFactory> _viewModelFactoryProvider;

  public JobTodoItemCanNotDoReasonFragment_MembersInjector(
      Provider<JobTodoItemDetailsViewModelFactory> _viewModelFactoryProvider) {
    this._viewModelFactoryProvider = _viewModelFactoryProvider;
  }

  public static MembersInjector<JobTodoItemCanNotDoReasonFragment> create(
      Provider<JobTodoItemDetailsViewModelFactory> _viewModelFactoryProvider) {
    return new JobTodoItemCanNotDoReasonFragment_MembersInjector(_viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(JobTodoItemCanNotDoReasonFragment instance) {
    inject_viewModelFactory(instance, _viewModelFactoryProvider.get());
  }

  // Static, so it can also be called with a factory already in hand. The direct field write needs
  // _viewModelFactory to be accessible from this package, so the field cannot be private.
  public static void inject_viewModelFactory(
      JobTodoItemCanNotDoReasonFragment instance,
      JobTodoItemDetailsViewModelFactory _viewModelFactory) {
    instance._viewModelFactory = _viewModelFactory;
  }
}
